/*
 * Groups RxJava subscriptions under a nullable tag so a subclass can cancel everything started for
 * one caller at once: addDisposable creates a tag's CompositeDisposable on first use, and
 * disposeByTag disposes that group.
 */
package com.normevio.repositories

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.HashMap

abstract class BaseRepository {

    private val disposablesByTag: MutableMap<String?, CompositeDisposable> = HashMap()

    fun addDisposable(tag: String?, disposable: Disposable) {
        var compositeDisposable = disposablesByTag[tag]
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
            disposablesByTag[tag] = compositeDisposable
        }
        compositeDisposable.add(disposable)
    }

    fun removeDisposable(tag: String?, disposable: Disposable) {
        disposablesByTag[tag]?.remove(disposable)
    }

    fun disposeByTag(tag: String?) {
        if (disposablesByTag.containsKey(tag)) {
            disposablesByTag[tag]?.dispose()
            // Dropping the disposed group lets a later addDisposable with the same tag start a
            // fresh, live group.
            disposablesByTag.remove(tag)
        }
    }

}
