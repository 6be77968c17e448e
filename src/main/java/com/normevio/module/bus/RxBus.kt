package com.normevio.module.bus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * A singleton to facilitate and create a common pub/sub event bus.
 * External classes subscribe by calling [toObservable] method.
 */
object RxBus {
    /**
     * Subject setup for [BusEvent] object in global scope.
     */
    private val subject = PublishSubject.create<BusEvent>()

    /**
     * Composite disposables to handle all [Disposable] in case it is required to
     * dispose all subscription after certain period.
     */
    private var disposables = CompositeDisposable()

    /**
     * Method to dispose a [disposable] and take it out of [disposables]
     * when its subscriber goes away.
     */
    fun removeDisposable(disposable: Disposable?) {
        // Null is skipped because CompositeDisposable rejects null entries.
        if (disposable != null)
            disposables.remove(disposable)
    }

    /**
     * Post triggers a new event to listener.
     */
    fun post(event: BusEvent) = subject.onNext(event)

    /**
     * Subscribes [function] to the events, delivered on the UI thread.
     */
    fun toObservable(function: (BusEvent) -> Unit): Disposable {
        // A PublishSubject only delivers events posted after subscribing. observeOn runs the
        // function later on the main thread, even when posting from it.
        lateinit var disposable: Disposable
        disposable = subject.observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { disposables.delete(disposable) }
            .subscribe { event ->
                function(event)
            }
        // Kept in the composite so all subscriptions can be disposed together.
        disposables.add(disposable)
        // Returned so the caller can also dispose this one subscription alone.
        return disposable
    }
}
