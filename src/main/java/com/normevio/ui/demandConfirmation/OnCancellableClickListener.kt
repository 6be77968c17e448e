/*
 * Hands a click on the cancel button to the activity's openMainActivity through the onSingleClick
 * hook of OnSingleClickListener.
 */
package com.normevio.ui.demandConfirmation

import android.view.View
import com.normevio.views.listeners.OnSingleClickListener

class OnCancellableClickListener(private val activity: DemandConfirmationActivity) :
    OnSingleClickListener() {

    override fun onSingleClick(v: View) {
        activity.openMainActivity()
    }
}
