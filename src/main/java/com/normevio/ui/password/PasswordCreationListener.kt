/*
 * Connects the password creation view to PasswordActivity. Validity changes toggle the
 * call-to-action button's primary state. A submitted password is returned to the caller as a
 * RESULT_OK intent extra under PASSWORD_KEY, and then the activity finishes with its exit
 * transition.
 */
package com.normevio.ui.password

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.normevio.views.atoms.PasswordCreationView
import kotlinx.android.synthetic.main.activity_password.*

class PasswordCreationListener(private val activity: PasswordActivity) : PasswordCreationView.Listener {

    override fun onValidityChanged(valid: Boolean) {
        activity.ctaBtn.setPrimaryState(valid)
    }

    override fun onPasswordSubmitted(password: String) {
        activity.apply {
            // The result has to be set before finishing for the caller to receive it.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(PasswordActivity.PASSWORD_KEY, password)
            })
            ActivityCompat.finishAfterTransition(this)
        }
    }
}
