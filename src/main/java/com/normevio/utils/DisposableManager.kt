/*
 * Gathers Rx disposables into one CompositeDisposable, created on the first add, so clear can
 * release them together.
 */
package com.normevio.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Disposal manager.
 */
class DisposableManager {
    /** Disposable.  */
    private var disposables: CompositeDisposable? = null

    fun add(disposable: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        // The parameter is nullable, but a null value throws NullPointerException through !!.
        disposables?.add(disposable!!)
    }

    fun clear() {
        disposables?.let {
            // A disposed composite would dispose anything added to it at once, so it is dropped
            // and the next add builds a new one.
            if (it.isDisposed) {
                it.dispose()
                disposables = null
            }
            // clear disposes the current items but leaves the composite usable.
            it.clear()
        }
    }

    fun addDisposable(disposable: Disposable?) {
        add(disposable)
    }
}
