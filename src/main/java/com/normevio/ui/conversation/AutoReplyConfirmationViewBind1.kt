/*
 * Wraps a no-argument callback as a View click function that ignores the view.
 */
package com.normevio.ui.conversation

import android.view.View

internal class AutoReplyConfirmationViewBind1(
    val callback: (() -> Unit)): (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke()
    }
}
