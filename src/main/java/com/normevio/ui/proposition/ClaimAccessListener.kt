/*
 * On a tap, opens the support messenger through UtilsSupport.showMessenger, whichever view was
 * tapped.
 */
package com.normevio.ui.proposition

import android.view.View
import com.normevio.utils.UtilsSupport

class ClaimAccessListener(private val activity: PropositionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        UtilsSupport.showMessenger()
    }
}
