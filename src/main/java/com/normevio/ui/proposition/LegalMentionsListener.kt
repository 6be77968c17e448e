/*
 * On a tap, opens WebViewActivity on a fixed legal text page and passes false as the intent's
 * third argument. The tapped view is not read.
 */
package com.normevio.ui.proposition

import android.view.View
import com.normevio.ui.webView.WebViewActivity

class LegalMentionsListener(private val activity: PropositionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivity(
            WebViewActivity.newIntent(activity.applicationContext,
                                      "https://www.legifrance.gouv.fr/codes/texte_lc/LEGITEXT000006070721/2017-08-23/",
                                      false)
        )
    }
}
