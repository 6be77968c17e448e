/*
 * Same adapter shape: runs callback on each invoke and never reads the View.
 */
package com.normevio.ui.conversation

import android.view.View

internal class AutoReplyConfirmationViewBind2(
    val callback: (() -> Unit)): (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke()
    }
}
