/*
 * Shows a fixed confirmation at the end of the hub-and-spoke flow. It records a screen view, fills
 * the title and subtitle from string resources, and closes when the confirm button is pressed.
 */
package com.normevio.ui.hubAndSpoke.confirmation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.normevio.R
import com.normevio.views.atoms.buttons.PrimaryButton
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener

/**
 * Hub and spoke confirmation activity for [BaseActivity] class.
 */
class HubAndSpokeConfirmationActivity : BaseActivity() {

    companion object {}

    //======================================================================
    // The Main Methods
    //======================================================================

    /**
     * onCreate [HubAndSpokeConfirmationActivity]
     *
     * @param savedInstanceState [Bundle]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hub_and_spoke_confirmation)

        // The screen view is tracked with null properties, unlike the intro screen, which sends
        // its origin.
        analyticsManager.trackScreenDisplayed("supplier_wall_confirmation", null)

        val titleView = findViewById<TextView>(R.id.titleTxtVw)
        titleView.text = getString(R.string.hub_and_spoke_confirmation_title)

        val subtitleView = findViewById<TextView>(R.id.subtitleTxtVw)
        subtitleView.text = getString(R.string.hub_and_spoke_confirmation_description)

        val confirmButton = findViewById<PrimaryButton>(R.id.confirmBtn)
        // Pressing confirm only finishes this screen. HubAndSpokeIntroActivity finishes itself
        // before starting it, so going back does not return to the intro.
        confirmButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                finish()
            }
        })
    }
}
