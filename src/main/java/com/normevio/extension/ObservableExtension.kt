package com.normevio.extension

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Execute a Completable with loading and callback
 *
 * @param onLoading Execute on loading
 * @param onSuccess Execute on success
 * @param onError   Execute on error
 */
fun Completable.executeCompletable(
    onLoading: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onSuccess: () -> Unit = {}
): Disposable {
    // onLoading runs on the thread that calls subscribe, not the main thread; onSuccess and
    // onError run on main.
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { onLoading() }
        .subscribe({ onSuccess() }, { onError(it) })
}

/**
 * Execute a Single with loading and callback
 *
 * @param onLoading Execute on loading
 * @param onSuccess Execute on success
 * @param onError   Execute on error
 */
fun <T : Any> Single<T>.executeSingle(
    onLoading: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onSuccess: (T) -> Unit = {}
): Disposable {
    // Work subscribes on io; onSuccess and onError always arrive on the main thread.
    return toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { onLoading() }
        .subscribe({ onSuccess(it) }, { onError(it) })
}
