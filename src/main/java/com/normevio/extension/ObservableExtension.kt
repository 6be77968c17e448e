package com.normevio.extension

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Execute a Completable with loading and callback
 *
 * @param onSubscribe Execute on loading
 * @param onComplete Execute on success
 * @param onError   Execute on error
 */
fun Completable.executeCompletable(
    onSubscribe: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
): Disposable {
    // onSubscribe runs on the thread that calls subscribe, not the main thread; onComplete and
    // onError run on main.
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { onSubscribe() }
        .subscribe({ onComplete() }, { onError(it) })
}

/**
 * Execute a Single with loading and callback
 *
 * @param onSubscribe Execute on loading
 * @param onSuccess Execute on success
 * @param onError   Execute on error
 */
fun <T : Any> Single<T>.executeSingle(
    onSubscribe: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onSuccess: (T) -> Unit = {}
): Disposable {
    // Work subscribes on io; onSuccess and onError always arrive on the main thread.
    return toObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { onSubscribe() }
        .subscribe({ onSuccess(it) }, { onError(it) })
}
