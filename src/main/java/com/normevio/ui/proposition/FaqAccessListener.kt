/*
 * Opens the FAQ screen for the presenter's current demand.
 */
package com.normevio.ui.proposition

import android.content.Intent
import android.view.View
import com.normevio.ui.faq.FaqActivity
import com.normevio.views.listeners.OnSingleClickListener

class FaqAccessListener(private val activity: PropositionActivity) : OnSingleClickListener() {
    override fun onSingleClick(view: View) {
        // Does nothing when the demand or its id is null. Inside run, this is the id, which is
        // passed under the "demand_id" extra.
        activity.presenter.demand?.id?.run {
            val intent = Intent(activity.applicationContext, FaqActivity::class.java)
            intent.putExtra("demand_id", this)
            activity.startActivity(intent)
        }
    }
}
