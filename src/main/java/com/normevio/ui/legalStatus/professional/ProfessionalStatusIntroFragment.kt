/*
 * Intro step: makes the toolbar the action bar with an up button and the intro title, and reports
 * its tag as the step name. A single click on the sticky button tells the listener the INTRO step
 * is done.
 */
package com.normevio.ui.legalStatus.professional

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.normevio.R
import com.normevio.views.atoms.buttons.SecondaryStickyButton
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener

class ProfessionalStatusIntroFragment: BaseFragment(), ProfessionalStatusStepFragment {

    var listener: ProfessionalStepListener? = null

    companion object {
    }

    override val fragmentLayout: Int
        get() = R.layout.fragment_professional_status_intro

    override fun setStepListener(listener: ProfessionalStepListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name is sent only when both the tag and a listener exist, so the listener has to be
        // set before the view is created.
        tag?.let { listener?.onNameChanged(it) }

        activity?.let {
            val appCompatActivity = it as AppCompatActivity
            appCompatActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
            appCompatActivity.supportActionBar?.setHomeButtonEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setTitle(getString(R.string.legal_status_professional_intro_activity_title))
        }

        requireView().findViewById<SecondaryStickyButton>(R.id.ctaBtn).setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The intro has no input, so a constant false is passed as the boolean.
                listener?.onStepChanged(ProfessionalStatusStep.INTRO, false)
            }
        })
    }
}
