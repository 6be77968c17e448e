/*
 * Keeps a per-presenter tag across state save and restore: Icepick copies the @State field into
 * the Bundle and back, and getOrCreateInstanceTag fills it on first use with a random UUID
 * followed by the class name.
 */
package com.normevio.views.base

import android.os.Bundle
import icepick.Icepick
import icepick.State
import java.util.UUID

/**
 * Presenter implementation.
 */
abstract class BasePresenterImpl : BasePresenter {

    @JvmField @State var instanceTag : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if(savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if(outState != null) {
            Icepick.saveInstanceState(this, outState);
        }
    }

    public fun getOrCreateInstanceTag(): String {
        // A blank tag is replaced as well as a null one.
        if (instanceTag.isNullOrBlank()) {
            instanceTag = "${UUID.randomUUID()} ${javaClass.name}"
        }
        return instanceTag!!
    }

}
