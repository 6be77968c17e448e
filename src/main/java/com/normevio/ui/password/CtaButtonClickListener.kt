/*
 * Handles taps on the password screen's call-to-action button by reading the current password from
 * the activity's password creation view.
 */
package com.normevio.ui.password

import android.view.View
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.activity_password.*

class CtaButtonClickListener(private val activity: PasswordActivity) : OnSingleClickListener() {

    override fun onSingleClick(v: View?) {
        val password = activity.passwordCreationView.getPassword()
    }
}
