/*
 * Saves and restores the fragment's three @State fields in a Bundle, keyed by field name. The
 * helper is built with this class's qualified name and the shared BUNDLERS map.
 */
package com.normevio.ui.authentication.signIn

import android.os.Bundle
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

// Icepick finds this class through the "$$Icepick" suffix of the target's class name
class `SignInFragment$$Icepick`<T : SignInFragment> : Injector.Object<T>() {
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val helper = Injector.Helper("com.normevio.ui.authentication.signIn.SignInFragment\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T,
                         state: Bundle?) {
        // Without a saved bundle the fields keep their declared defaults and super is skipped.
        if (state == null) {
            return
        }
        target.currentEmail = helper.getString(state, "currentEmail")
        target.isEmailValid = helper.getBoolean(state, "isEmailValid")
        target.isPasswordValid = helper.getBoolean(state, "isPasswordValid")
        super.restore(target, state)
    }

    override fun save(target: T,
                      state: Bundle?) {
        // Superclass state is written before these fields, and restored after them.
        super.save(target, state)
        helper.putString(state, "currentEmail", target.currentEmail)
        helper.putBoolean(state, "isEmailValid", target.isEmailValid)
        helper.putBoolean(state, "isPasswordValid", target.isPasswordValid)
    }
}
