/*
 * Run from PasswordActivity.onStart after a delay to call getFocus on the password creation view.
 */
package com.normevio.ui.password

import kotlinx.android.synthetic.main.activity_password.*

class OpenKeyboardRunnable(private val activity: PasswordActivity) : Runnable {

    override fun run() {
        activity.passwordCreationView.getFocus()
    }
}
