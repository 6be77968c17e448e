/*
 * Saves and restores the presenter's userForkWizard in a Bundle under the key "userForkWizard",
 * together with the base class's state. Subclass and base state travel together.
 */
package com.normevio.ui.userFork

import android.os.Bundle
import com.normevio.models.wizard.Wizard
import com.normevio.views.base.`BasePresenterImpl$$Icepick`
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

open class `UserForkPresenterImpl$$Icepick`<T : UserForkPresenterImpl> : `BasePresenterImpl$$Icepick`<T>() {
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val helper = Injector.Helper("com.normevio.ui.userFork.UserForkPresenterImpl\$\$Icepick.", BUNDLERS)
    }

    override fun restore(target: T, state: Bundle?) {
        // A null Bundle means there is no saved state, so neither this field nor the base class's
        // state is restored.
        if (state == null) return

        target.userForkWizard = helper.getSerializable<Wizard>(state, "userForkWizard")
        super.restore(target, state)
    }

    override fun save(target: T, instance: Bundle) {
        // The base state is written first, then the wizard is written as a Serializable.
        super.save(target, instance)
        helper.putSerializable(instance, "userForkWizard", target.userForkWizard)
    }
}
