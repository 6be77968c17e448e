/*
 * Copies the activity's three @State fields, demandType, supplier and origin, into and out of a
 * saved-state Bundle with Icepick. It chains to the WizardActivity helper for the inherited
 * fields.
 */
package com.normevio.ui.wizard.customer.demand;

import android.os.Bundle;

import com.normevio.models.User;
import com.normevio.modelsView.DemandType;
import com.normevio.ui.wizard.WizardActivity$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class WizardCustomerActivity$$Icepick<T extends WizardCustomerActivity> extends WizardActivity$$Icepick<T> {

    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper HELPER = new Injector.Helper("com.normevio.ui.wizard.customer.demand.WizardCustomerActivity$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle, as on first launch, restores nothing, here or in the parent helper.
        if (state == null) return;
        target.demandType = HELPER.getSerializable(state, "demandType");
        target.supplier = HELPER.getSerializable(state, "supplier");
        target.origin = HELPER.getString(state, "origin");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        // Parent fields are written first on save and restored last on restore.
        super.save(target, state);
        HELPER.putSerializable(state, "demandType", target.demandType);
        HELPER.putSerializable(state, "supplier", target.supplier);
        HELPER.putString(state, "origin", target.origin);
    }
}
