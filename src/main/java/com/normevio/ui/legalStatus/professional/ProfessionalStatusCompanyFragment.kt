/*
 * Shows the company found for a SIRET: the spaced SIRET, name, creation date and NAF code from the
 * arguments. It then asks for a TVA choice and a confirming checkbox. The call-to-action button is
 * enabled only while the box is ticked and the TVA group has changed at least once. tvaChanged
 * carries that second condition between the two listeners. A tap reports the COMPANY step once per
 * fragment instance.
 */
package com.normevio.ui.legalStatus.professional

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.normevio.R
import com.normevio.views.atoms.CheckBox
import com.normevio.views.atoms.buttons.PrimaryButton
import com.normevio.views.base.BaseFragment
import com.normevio.views.custom.LoadingView

class ProfessionalStatusCompanyFragment : BaseFragment(), ProfessionalStatusStepFragment {

    var listener: ProfessionalStepListener? = null
    /**
     * Set on the first tap of the call-to-action button and never cleared here, so later taps send
     * nothing.
     */
    private var clicked = false
    /**
     * Becomes true on the first change in the TVA radio group and stays true; the checkbox
     * listener reads it.
     */
    private var tvaChanged = false

    companion object {
    }

    override val fragmentLayout: Int
        get() = R.layout.fragment_professional_status_company

    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<LoadingView>(R.id.loadingVw).setLoading(isLoading)
    }

    override fun setStepListener(listener: ProfessionalStepListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        // The tag is sent as the step name only if a listener is already set when the view is
        // created.
        tag?.let { listener?.onNameChanged(it) }

        activity?.let {
            val appCompatActivity = it as AppCompatActivity
            appCompatActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
            appCompatActivity.supportActionBar?.setHomeButtonEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setTitle(getString(R.string.legal_status_activity_title))
        }

        arguments?.let {
            // Grouping runs only when siret_key is present; the other three fields are set from
            // their keys regardless.
            val siretString = it.getString("siret_key")
            val siretStringBuilder = StringBuilder()
            siretString?.let { setOfDigits ->
                val sizeSet = setOfDigits.length
                // Groups the first digits in threes for display
                for (index in 0 until sizeSet) {
                    // A space goes before indices 3, 6 and 9 only, so "12345678901234" shows as
                    // "123 456 789 01234" with the last five digits together.
                    if (index % 3 == 0 && index != 0 && index < 11){
                        siretStringBuilder.append(" ")
                    }
                    siretStringBuilder.append(setOfDigits[index])
                }
                requireView().findViewById<TextView>(R.id.siretTxtVw).text = siretStringBuilder.toString()
            }
            requireView().findViewById<TextView>(R.id.nameTxtVw).text = it.getString("name_key")
            requireView().findViewById<TextView>(R.id.creationDateTxtVw).text = it.getString("creation_date_key")
            requireView().findViewById<TextView>(R.id.nafTxtVw).text = it.getString("NAF_key")
        }

        requireView().findViewById<RadioGroup>(R.id.tvaRadioGroup).setOnCheckedChangeListener { _, _ ->
            tvaChanged = true
            val button = requireView().findViewById<PrimaryButton>(R.id.ctaBtn)
            val checkBox = requireView().findViewById<CheckBox>(R.id.checkBox)
            // Reads the checkbox so that picking a TVA option after ticking the box enables the
            // button.
            button.isEnabled = checkBox.isChecked
        }

        requireView().findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, isChecked ->
            val button = requireView().findViewById<PrimaryButton>(R.id.ctaBtn)
            // Ticking enables the button only once a TVA option has been chosen; unticking always
            // disables it.
            button.isEnabled = isChecked && tvaChanged
        }

        requireView().findViewById<PrimaryButton>(R.id.ctaBtn).setOnClickListener {
            if (clicked.not()) {
                clicked = true
                // The boolean sent is the checked state of the tvaRadioButtonSelected button at
                // tap time.
                listener?.onStepChanged(ProfessionalStatusStep.COMPANY,
                    requireView().findViewById<RadioButton>(R.id.tvaRadioButtonSelected).isChecked)
            }
        }
        // Starts disabled; the two listeners above are the only code here that enables it.
        requireView().findViewById<PrimaryButton>(R.id.ctaBtn).isEnabled = false
    }
}
