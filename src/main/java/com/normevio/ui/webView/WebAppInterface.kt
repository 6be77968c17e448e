/*
 * Exposes closeWebView to page JavaScript, forwarding each call to the listener's onClose.
 */
package com.normevio.ui.webView

import android.webkit.JavascriptInterface

class WebAppInterface(private val listener: Listener) {
    @JavascriptInterface
    fun closeWebView() {
        listener.onClose()
    }

    interface Listener {
        fun onClose()
    }

}
