/*
 * Opens the in-app web view for the item picked in the sign-up legal dialog: index 0 loads the CGU
 * page and any other index the moderation charter, and nothing happens when the fragment has no
 * context.
 */
package com.normevio.ui.authentication.signUp

import android.content.DialogInterface
import com.normevio.ui.webView.WebViewActivity

class CguModerationCharterDialogListener(private val fragment: SignUpFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> fragment.context?.let { fragment.startActivity(WebViewActivity.newIntent(it, "https://www.app.example/conditions-generales-d-utilisation", false)) }
            else -> fragment.context?.let { fragment.startActivity(WebViewActivity.newIntent(it, "https://www.app.example/charte-de-moderation", false)) }
        }
    }
}
