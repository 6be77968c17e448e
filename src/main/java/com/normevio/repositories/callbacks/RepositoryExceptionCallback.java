package com.normevio.repositories.callbacks;

/**
 * Result callback: onSuccess carries the loaded data and onError carries the failure as an
 * Exception.
 */
public interface RepositoryExceptionCallback<T> {
    public void onSuccess(T data);
    public void onError(Exception exception);

    // Rx streams fail with a Throwable; one that is not an Exception is wrapped.
    default void onError(Throwable throwable) {
        onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }
}
