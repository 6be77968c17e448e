/*
 * Runs a web verification flow in a WebView using the URL from the "url_key" extra. In-page
 * permission requests are granted only for one fixed origin. When the page navigates to a URL that
 * contains the "redirection_deeplink_key" extra, the screen finishes with RESULT_OK. Leaving with
 * back once no page history remains gives RESULT_CANCELED.
 */
package com.normevio.ui.webViewUbble

import android.os.Bundle
import android.view.InflateException
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.normevio.R
import com.normevio.utils.UtilsSnackBar
import com.normevio.utils.UtilsSupport
import com.normevio.views.base2.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener

class WebViewUbbleActivity : BaseActivity() {

    private var url: String? = null
    /**
     * Assigned after the clients are attached, but shouldOverrideUrlLoading reads it at navigation
     * time, so it is set before any load starts.
     */
    private var redirectionDeeplink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_web_view)
        } catch (exception: InflateException) {
            showWebViewError()
        } catch (runtimeException: RuntimeException) {
            showWebViewError()
        }

        findViewById<WebView>(R.id.webView)?.let { webView ->
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true

            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    redirectionDeeplink?.let { deeplink ->
                        if (url.contains(deeplink)) {
                            setResult(RESULT_OK)
                            finish()
                            return true
                        }
                    }
                    return false
                }
            }

            webView.webChromeClient = object : WebChromeClient() {
                override fun onPermissionRequest(request: PermissionRequest?) {
                    val origin = request?.origin?.host
                    // The host must equal this value exactly. Other origins go to the default
                    // handler, which denies the request.
                    if (origin == "id.ubble.ai") {
                        runOnUiThread {
                            // Grants every resource the page asked for, not a chosen subset.
                            request!!.grant(request.resources)
                        }
                    } else {
                        super.onPermissionRequest(request)
                    }
                }
            }
        }

        // The extras are read after the WebView setup and before the load below.
        intent?.extras?.let { extras ->
            url = extras.getString("url_key")
            redirectionDeeplink = extras.getString("redirection_deeplink_key")
        }

        // Without a URL, nothing is loaded and the WebView stays empty.
        url?.let { url ->
            findViewById<WebView>(R.id.webView)?.loadUrl(url)
        }
    }

    fun showWebViewError() {
        findViewById<View?>(android.R.id.content)?.let { view ->
            UtilsSnackBar.makeSnackBar(
                applicationContext,
                view,
                R.string.error_web_view_not_available,
                null,
                true,
                R.string.install,
                object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        UtilsSupport.instance.openWebViewUpdate(applicationContext)
                        finish()
                    }
                }
            ).show()
        }
    }

    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView)?.canGoBack() == true) {
            findViewById<WebView>(R.id.webView)?.goBack()
        } else {
            // RESULT_CANCELED marks a user exit, unlike the RESULT_OK given when the deeplink is
            // reached.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

}
