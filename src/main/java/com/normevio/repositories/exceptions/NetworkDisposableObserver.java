/*
 * Rx observer base that funnels every stream failure into one onError(ApiException) for
 * subclasses. The Throwable override logs the error, then maps it by type. An ApiException passes
 * through unchanged, a Retrofit HttpException becomes an HTTP error carrying the failed request's
 * URL, an IOException becomes a network error, and anything else becomes an unexpected error.
 */
package com.normevio.repositories.exceptions;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public abstract class NetworkDisposableObserver<T> extends DisposableObserver<T> {
    @Override
    public abstract void onNext(T value);

    @Override
    public abstract void onComplete();

    public abstract void onError(ApiException apiException);

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
        if (e instanceof ApiException) {
            // The cast selects the abstract ApiException overload instead of recursing into this
            // method.
            onError((ApiException) e);
        } else if (e instanceof HttpException) {
            HttpException httpException = ((HttpException) e);
            Response<?> response = httpException.response();
            // URL of the request that failed
            String url = response.raw().request().url().toString();
            onError(ApiException.httpError(url, response));
        } else if (e instanceof IOException) {
            onError(ApiException.networkError((IOException) e));
        } else {
            onError(ApiException.unexpectedError(e));
        }
    }
}
