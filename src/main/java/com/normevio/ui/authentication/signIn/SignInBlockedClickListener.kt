/*
 * An empty click listener, shared as one instance, for the blocked-account dialog's OK button.
 */
package com.normevio.ui.authentication.signIn

import android.content.DialogInterface

class SignInBlockedClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}

    companion object {
        val instance = SignInBlockedClickListener()
    }
}
