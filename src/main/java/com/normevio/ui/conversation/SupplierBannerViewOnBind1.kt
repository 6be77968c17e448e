/*
 * Turns a plain callback into a (View) -> Unit by ignoring the view.
 */
package com.normevio.ui.conversation

import android.view.View

internal class SupplierBannerViewOnBind1(
    val callback: (() -> Unit)): (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke()
    }
}
