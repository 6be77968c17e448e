/*
 * Saves and restores four PropositionActivity fields, two Int positions and two Boolean flags, in
 * a Bundle. Each value is keyed by its field name through an Injector.Helper whose key prefix is
 * this class's own name.
 */
package com.normevio.ui.proposition

import android.os.Bundle
import icepick.Bundler
import icepick.Injector

// Icepick finds this class by name, so it must stay "PropositionActivity$$Icepick".
@Suppress("UNCHECKED_CAST")
open class `PropositionActivity$$Icepick`<T : PropositionActivity> : Injector.Object<T>() {
    override fun restore(target: T, state: Bundle?) {
        // A null Bundle means there is no saved state, so the fields keep their current values and
        // the parent restore is skipped.
        if (state == null) {
            return
        }
        target.pricePosition = helper.getInt(state, "pricePosition")
        target.hasSeenPrice = helper.getBoolean(state, "hasSeenPrice")
        target.ratingsPosition = helper.getInt(state, "ratingsPosition")
        target.hasSeenRatings = helper.getBoolean(state, "hasSeenRatings")
        super.restore(target, state)
    }

    /**
     * Each key written here must match the one read in restore, or the saved value is not found
     * again.
     */
    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        helper.putInt(state, "pricePosition", target.pricePosition)
        helper.putBoolean(state, "hasSeenPrice", target.hasSeenPrice)
        helper.putInt(state, "ratingsPosition", target.ratingsPosition)
        helper.putBoolean(state, "hasSeenRatings", target.hasSeenRatings)
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val helper = Injector.Helper("com.normevio.ui.proposition.PropositionActivity\$\$Icepick.",
                                    BUNDLERS)
    }
}
