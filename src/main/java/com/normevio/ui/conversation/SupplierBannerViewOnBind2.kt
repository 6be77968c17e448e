/*
 * Calls callback whenever it is invoked; the View argument goes unused.
 */
package com.normevio.ui.conversation

import android.view.View

internal class SupplierBannerViewOnBind2(
    val callback: (() -> Unit)): (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke()
    }
}
