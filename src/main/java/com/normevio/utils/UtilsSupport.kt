/*
 * Launches support actions. These are the Intercom messenger, a FAQ page in WebViewActivity, store
 * detail pages for this app and for the system WebView, and a prefilled feedback email sent
 * through UtilsEmail.
 */
package com.normevio.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.normevio.R
import com.normevio.ui.webView.WebViewActivity

import io.intercom.android.sdk.Intercom

object UtilsSupport {
    /** The object itself, for callers that reach it as UtilsSupport.instance. */
    @JvmField val instance = this


    /**
     * Show intercom messenger
     */
    fun showMessenger() {
        Intercom.client().displayMessenger()
    }

    /**
     * A null context makes this call do nothing.
     */
    fun openFaq(context: Context?) {
        context?.also {
            val faqTitle = context.getString(R.string.webview_faq_title)
            val intent =
                WebViewActivity.newIntent(context, "https://faq.example", false)
            // The localized FAQ title is passed under "title_key" alongside the URL.
            intent.putExtra("title_key", faqTitle)
            context.startActivity(intent)
        }
    }

    fun openAppStore(context: Context) {
        // If no app handles the market URI, ActivityNotFoundException is swallowed and nothing
        // opens.
        try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.normevio")
            ).apply {
                // NEW_TASK allows starting the activity from a context that is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    fun openWebViewUpdate(context: Context) {
        try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.webview")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    fun sendFeedbackEmail(context: Context?, customerId: String?) {
        context?.also {
            // A null id or "0" is shown as the anonymous label. An id such as "1234" is passed
            // through unchanged.
            val customerIdLabel = if (customerId == null || customerId == "0") {
                it.getString(R.string.help_us_feedback_anonymous)
            } else {
                customerId
            }
            // The body format receives four arguments in order: device model, OS release, a
            // hard-coded app version string and the customer label.
            UtilsEmail.sendEmail(
                it,
                it.getString(R.string.help_us_feedback_subject),
                it.getString(
                    R.string.help_us_feedback_body,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    "7.25.0",
                    customerIdLabel
                )
            )
        }
    }
}
