/*
 * Shows the sign-up entry screen and forwards every user action on it to the host activity. The
 * host must implement AuthenticationMainView; onAttach casts the context to it, and this runs
 * before onViewCreated, so the lateinit field is set before any lookup or click uses it. The
 * description text is chosen from the host's sign-up type, and the sign-up, social and
 * already-registered controls each call one host method.
 */
package com.normevio.ui.authentication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.normevio.R
import com.normevio.ui.authentication.AuthenticationView.AuthenticationMainView
import com.normevio.views.atoms.LeftTextRightActionTextView
import com.normevio.views.atoms.SocialSignInView
import com.normevio.views.atoms.buttons.PrimaryButton
import com.normevio.views.base.BaseFragment
import com.normevio.views.listeners.OnSingleClickListener

class AuthDispatcherFragment : BaseFragment() {

    companion object {}

    /**
     * Set in onAttach and read afterwards by the description lookup and by every click handler, so
     * none of them can run before the fragment is attached.
     */
    private lateinit var authenticationMainView : AuthenticationMainView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, and the cast failure is
            // rethrown with the host's class name in the message.
            authenticationMainView = context as AuthenticationMainView
        } catch (exception: ClassCastException) {
            throw ClassCastException("${context.javaClass.simpleName} must implement Dispatch view")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val fragmentLayout get() = R.layout.fragment_dispatch
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks the framework to dispatch window insets again to the newly created view hierarchy.
        view.requestApplyInsets()

        requireView().findViewById<TextView>(R.id.descriptionTxtVw).setText(
            when(authenticationMainView.getSignUpType()) {
                 1 -> R.string.sign_up_title_profile
                 2 -> R.string.sign_up_title_apply
                 4 -> R.string.sign_up_title_demand
                 6 -> R.string.sign_up_title_usp
                else -> R.string.sign_up_title_generic
            }
        )


        requireView().findViewById<PrimaryButton>(R.id.signUpBtn).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Passes a null email, so the host starts sign-up without an address from this
                // screen.
                authenticationMainView.onSignUpClicked(null)
            }
        })

        // The first lambda goes to the primary social provider and the second to the secondary
        // one; swapping them would swap the providers.
        requireView().findViewById<SocialSignInView>(R.id.socialSignInVw).bind({ authenticationMainView.onSocialSignInPrimary() }, { authenticationMainView.onSocialSignInSecondary() })

        requireView().findViewById<LeftTextRightActionTextView>(R.id.leftTextRightActionTextVw).bind(R.string.sign_up_already_registered, R.string.sign_up_connect, {
            // Null email here too, so the host opens sign-in with no address prefilled.
            authenticationMainView.onAlreadyRegisteredClicked(null)
        })
    }
}
