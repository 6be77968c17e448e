/*
 * Copies the activity's @State fields to a Bundle and back under fixed keys, one key per field,
 * through a shared helper that prefixes each key.
 */
package com.normevio.ui.wizard

import android.os.Bundle
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

open class `WizardActivity$$Icepick`<T: WizardActivity> : Injector.Object<T>() {
    /**
     * A null bundle leaves the field defaults in place. Fields are read before the superclass
     * restores its own state.
     */
    override fun restore(target: T , savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        target.questionIndex = H.getInt(savedInstanceState, "questionIndex")
        target.wizardSessionId = H.getString(savedInstanceState, "wizardSessionId")
        target.packageId = H.getString(savedInstanceState, "packageId")
        target.friendlyId = H.getString(savedInstanceState, "friendlyId")
        target.ctaHeight = H.getInt(savedInstanceState, "ctaHeight")
        target.questionPhotoIndex = H.getInt(savedInstanceState, "questionPhotoIndex")
        target.isOnPhotoFragment = H.getBoolean(savedInstanceState, "isOnPhotoFragment")
        super.restore(target, savedInstanceState)
    }

    override fun save(target: T, state: Bundle?) {
        // The superclass saves first, then each field is written under the same key that restore
        // reads.
        super.save(target, state)
        H.putInt(state, "questionIndex", target.questionIndex)
        H.putString(state, "wizardSessionId", target.wizardSessionId)
        H.putString(state, "packageId", target.packageId)
        H.putString(state, "friendlyId", target.friendlyId)
        H.putInt(state, "ctaHeight", target.ctaHeight)
        H.putInt(state, "questionPhotoIndex", target.questionPhotoIndex)
        H.putBoolean(state, "isOnPhotoFragment", target.isOnPhotoFragment)
    }

    companion object {
        private val BUNDLERS : MutableMap<String, Bundler<*> > = HashMap()
        /**
         * The prefix keeps these keys separate from other keys in the same bundle.
         */
        private val H = Injector.Helper("com.normevio.ui.wizard.WizardActivity\$\$Icepick.", BUNDLERS)
    }
}
