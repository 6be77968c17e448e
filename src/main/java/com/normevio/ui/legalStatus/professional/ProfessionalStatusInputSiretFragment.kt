/*
 * Collects a SIRET and forwards it to the step listener. Each text change is reported through
 * onSiretTextChanged and enables the sticky button only at exactly 14 characters. The IME done
 * action and a single click on the button both send the current text through onSiretChanged.
 * setInvalidSiret opens a dialog whose buttons either close it for correction or continue with the
 * typed text via InvalidSiretClickListener. The keyboard is shown once the view is set up and
 * hidden on pause.
 */
package com.normevio.ui.legalStatus.professional

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.normevio.R
import com.normevio.utils.UtilsKeyboard
import com.normevio.views.atoms.buttons.PrimaryStickyButton
import com.normevio.views.base.BaseFragment
import com.normevio.views.custom.LoadingView
import com.normevio.views.listeners.OnSingleClickListener

class ProfessionalStatusInputSiretFragment : BaseFragment(), ProfessionalStatusStepFragment {

    var listener: ProfessionalStepListener? = null

    companion object {
    }

    override val fragmentLayout: Int
        get() = R.layout.fragment_professional_status_siret_input

    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<LoadingView>(R.id.loadingVw).setLoading(isLoading)
    }

    /**
     * Tells the user the SIRET was not found: they may correct it, or go on with an unknown
     * company.
     */
    fun setInvalidSiret() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.legal_status_professional_input_error_message)
            .setPositiveButton(R.string.uie_siret_continue_anyway, InvalidSiretClickListener(this))
            .setNegativeButton(R.string.uie_siret_correct, DismissSiretDialogListener)
            .show()
    }

    /**
     * Returns "" when the view or its text is unavailable, so calls made after the view is gone
     * yield an empty string instead of throwing.
     */
    fun getSiretInput(): String = view?.findViewById<EditText>(R.id.siretEditTxt)?.text?.toString() ?: ""

    override fun setStepListener(listener: ProfessionalStepListener) {
        this.listener = listener
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard opened in onViewCreated so it does not stay up once the screen is
        // paused.
        context?.let {
            UtilsKeyboard.hideKeyboardForView(it, requireView().findViewById(R.id.siretEditTxt))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // As with the other steps, the tag reaches the listener only if the listener was set
        // before the view was created.
        tag?.let { listener?.onNameChanged(it) }

        activity?.let {
            val appCompatActivity = it as AppCompatActivity
            appCompatActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
            appCompatActivity.supportActionBar?.setHomeButtonEnabled(true)
            appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            appCompatActivity.supportActionBar?.setTitle(getString(R.string.legal_status_activity_title))
        }

        requireView().findViewById<EditText>(R.id.siretEditTxt).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Only the length is checked, not the content: 13 or 15 characters disable the button,
            // exactly 14 enable it.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                p0?.let {
                    listener?.onSiretTextChanged(it.toString())
                    // A SIRET number has 14 digits
                    requireView().findViewById<PrimaryStickyButton>(R.id.ctaBtn).isEnabled =
                        it.length == 14
                }
            }
        })

        // Only IME_ACTION_DONE is consumed; any other action returns false so the default handling
        // still applies.
        requireView().findViewById<EditText>(R.id.siretEditTxt).setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    listener?.onSiretChanged(getSiretInput())
                    handled = true
                }
            }
            handled
        }

        requireView().findViewById<PrimaryStickyButton>(R.id.ctaBtn).setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Sends the same current text as the done action does.
                listener?.onSiretChanged(getSiretInput())
            }
        })

        // The saved state's siret_key wins, falling back to the arguments' siret_key when the
        // bundle or its value is missing. The TextWatcher is already attached, so this setText
        // reports the text and sets the button state. For example, a 14-digit argument opens with
        // the button enabled.
        requireView().findViewById<EditText>(R.id.siretEditTxt).setText(bundle?.getString("siret_key", arguments?.getString("siret_key")) ?: arguments?.getString("siret_key"))
                // Focus is requested before showKeyboard so the keyboard targets the SIRET field.
                requireView().findViewById<EditText>(R.id.siretEditTxt).requestFocus()
        context?.let {
            UtilsKeyboard.showKeyboard(it, requireView().findViewById(R.id.siretEditTxt))
        }
    }
}
