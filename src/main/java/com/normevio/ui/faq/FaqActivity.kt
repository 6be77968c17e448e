/*
 * Shows a help page in a WebView, copies each page title into the activity title, and offers a
 * help bottom sheet. onCreate injects the presenter, stores the "demand_id" extra in it, and the
 * help button later reads the user id and that demand id back for the sheet and analytics. Back
 * presses step through the WebView history before leaving the screen. onStop disposes the
 * presenter.
 */
package com.normevio.ui.faq

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.views.base.BaseActivity
import com.normevio.views.dialog.help.HelpBottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_faq.*

class FaqActivity : BaseActivity(), FaqView {

    companion object {
        val defaultRequestCode = 0
    }

    @Inject
    lateinit var presenter: FaqPresenter

    override fun onBackPressed() {
        if (this.webView != null && this.webView!!.canGoBack()) {
            this.webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before the presenter is used below, since reading an unset
        // lateinit property throws.
        Injector.inject(this)
        setContentView(R.layout.activity_faq)

        presenter.setDemandId(intent.getStringExtra("demand_id"))

        if (this.webView != null) {
            this.webView!!.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    // Empty titles are skipped, so the activity keeps its current title until a
                    // page reports a real one.
                    if (!TextUtils.isEmpty(title)) {
                        this@FaqActivity.title = title
                    }
                }
            }
            this.webView!!.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false keeps every link navigation inside this WebView rather than
                    // handing it to another app.
                    return false
                }
            }
        }

        this.confirmBtn.setOnClickListener {
            HelpBottomSheetDialogFragment.newInstance(this@FaqActivity.presenter.getCurrentUserId(), false).apply {
                this.listener = object : HelpBottomSheetDialogFragment.Listener {
                    override fun onChatSupportRequested() {
                        this@FaqActivity.analyticsManager.trackScreenDisplayed("intercom", null)
                    }

                    override fun onCallSupportRequested() {
                    }
                }
            }.show(supportFragmentManager, "help_bottom_sheet_fragment_tag")

            this.analyticsManager.trackCustomerSupportAccessed("faq", presenter.getDemandId())
        }


        this.webView.loadUrl("https://faq.helpcenter.example")
    }

    override fun onStop() {
        super.onStop()
        this.presenter.dispose()
    }
}
