/*
 * Shows a URL in an embedded WebView and lets the page close the screen and wipe its browsing
 * data. newIntent packs the URL and an authentication flag, and onCreate reads them back. onCreate
 * inflates the layout, sets up the WebView clients, JavaScript and DOM storage, and registers a
 * bridge object that page scripts reach as "Android". It then hands the URL to the injected
 * presenter, which calls loadUrl back with the final address. Up, back and the page's close call
 * all finish with RESULT_OK, but back first walks the page history.
 */
package com.normevio.ui.webView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.InflateException
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.CookieManager
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.utils.UtilsSnackBar
import com.normevio.utils.UtilsSupport
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject

open class WebViewActivity : BaseActivity(), WebViewContract.View {

    companion object {
        /**
         * The extras written here are read in onCreate, so the keys must stay in step with the
         * getString and getBoolean calls there.
         */
        fun newIntent(context: Context, url: String, requireAuthentication: Boolean): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(AUTHENTICATION_REQUIRED_KEY, requireAuthentication)
            return intent
        }

        private const val URL_KEY = "url_key"
        private const val AUTHENTICATION_REQUIRED_KEY = "authentication_required_key"
    }

    /**
     * Filled by Injector.inject in onCreate, so nothing may touch it before that call.
     */
    @Inject
    lateinit var presenter: WebViewContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        // If inflation fails, a snackbar offers the WebView install, and the findViewById calls
        // below return null, so their safe calls skip the setup.
        try {
            setContentView(R.layout.activity_web_view)
        } catch (exception: InflateException) {
            showWebViewError()
        } catch (runtimeException: RuntimeException) {
            showWebViewError()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // newIntent never puts this key, so the action bar title comes from here only when another
        // caller adds it.
        intent.getStringExtra("title_key")?.let {
            supportActionBar?.setTitle(it)
        }

        findViewById<WebView>(R.id.webView)?.webViewClient = object : WebViewClient() {
            // Returning false keeps every navigation inside this WebView instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }

        findViewById<WebView>(R.id.webView)?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    // Blank page titles are ignored, so the last non-blank title stays in place.
                    if (!it.isBlank()) {
                        setTitle(it)
                    }
                }
            }
        }

        findViewById<WebView>(R.id.webView)?.let { webView ->
            webView.settings?.let { webViewSettings ->
                webViewSettings.javaScriptEnabled = true
                // DOM storage lets pages use localStorage and sessionStorage.
                webViewSettings.domStorageEnabled = true
            }
        }

        // Set the JavaScript interface to allow communication between the web page and your activity
        findViewById<WebView>(R.id.webView)?.addJavascriptInterface(
            WebAppInterface(object : WebAppInterface.Listener {
                // Page scripts call Android.closeWebView(), and JavascriptInterface methods run on
                // a background thread, so the WebView calls are posted with runOnUiThread.
                override fun onClose() {
                    runOnUiThread {
                        findViewById<WebView>(R.id.webView)?.clearCache(true)
                        findViewById<WebView>(R.id.webView)?.clearFormData()
                        findViewById<WebView>(R.id.webView)?.clearHistory()
                        findViewById<WebView>(R.id.webView)?.clearSslPreferences()
                        findViewById<WebView>(R.id.webView)?.clearMatches()
                        // Clears every cookie in the app-wide CookieManager, not only this page's
                        // cookies, and flush writes the removal to storage.
                        CookieManager.getInstance().removeAllCookies(null)
                        CookieManager.getInstance().flush()
                    }
                    setResult(RESULT_OK)
                    finish()
                }
            }),
            "Android"
        )

        // With no extras, both arguments are null and the presenter loads nothing. A missing flag
        // defaults to true, so authentication is assumed unless it is turned off.
        presenter.openUrl(intent.extras?.getString(URL_KEY), intent.extras?.getBoolean(AUTHENTICATION_REQUIRED_KEY, true))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the repository work that the presenter registered under its instance tag.
        presenter.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow finishes at once, even when the page has history, unlike back.
            android.R.id.home -> {
                setResult(RESULT_OK)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The presenter calls this with the final URL, which may carry an added token.
     */
    fun loadUrl(url: String) {
        findViewById<WebView>(R.id.webView)?.loadUrl(url)
    }

    /**
     * The snackbar's install action opens the WebView update through UtilsSupport and then closes
     * the screen.
     */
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

    /**
     * Back steps through the page history first and finishes with RESULT_OK only once no history
     * is left.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView)?.canGoBack() == true) {
            findViewById<WebView>(R.id.webView)?.goBack()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

}
