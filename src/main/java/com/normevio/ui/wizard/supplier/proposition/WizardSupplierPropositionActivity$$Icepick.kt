/*
 * Saves and restores the two @State fields of WizardSupplierPropositionActivity in a Bundle,
 * chaining to the parent wizard's generated class.
 */
package com.normevio.ui.wizard.supplier.proposition

import android.os.Bundle
import com.normevio.models.Demand
import com.normevio.ui.wizard.`WizardActivity$$Icepick`
import icepick.Bundler
import icepick.Injector

open class `WizardSupplierPropositionActivity$$Icepick`<T : WizardSupplierPropositionActivity> : `WizardActivity$$Icepick`<T>() {

    override fun restore(target: T, savedInstanceState: Bundle?) {
        // A null bundle means there is nothing to restore, so the parent's restore is skipped too.
        if (savedInstanceState == null) {
            return
        }
        target.trackingOrigin = helper.getString(savedInstanceState, "trackingOrigin")
        target.demandVisibility = helper.getSerializable<Demand.Visibility>(savedInstanceState, "demandVisibility")
        super.restore(target, savedInstanceState)
    }

    override fun save(target: T, state: Bundle?) {
        // The parent state is written first, then this class's two keys.
        super.save(target, state)
        helper.putString(state, "trackingOrigin", target.trackingOrigin)
        helper.putSerializable(state, "demandVisibility", target.demandVisibility)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * No custom bundlers are registered; the class name plus a dot serves as the key prefix.
         */
        private val helper = Injector.Helper("com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity\$\$Icepick.", BUNDLERS)
    }
}
