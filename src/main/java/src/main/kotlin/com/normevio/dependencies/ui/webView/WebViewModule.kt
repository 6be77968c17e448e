/*
 * Holds the WebViewContract.View that the presenter factory reads; the view can be reassigned.
 */
package com.normevio.dependencies.ui.webView

import com.normevio.ui.webView.WebViewContract

class WebViewModule(var view: WebViewContract.View)
