package com.normevio.repositories.callbacks;

/**
 * Result callback: onSuccess carries the loaded data and onError carries the failure as an
 * Exception.
 */
public interface RepositoryExceptionCallback<T> {
    public void onSuccess(T data);
    public void onError(Exception exception);
}
