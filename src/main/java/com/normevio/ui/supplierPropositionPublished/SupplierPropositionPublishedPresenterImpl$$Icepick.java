/*
 * Writes the presenter's @State fields into a Bundle and reads them back, one key per field name.
 * save stores the parent class's fields first, then this class's. restore reads this class's
 * fields first, then delegates to the parent.
 */
package com.normevio.ui.supplierPropositionPublished;

import android.os.Bundle;

import com.normevio.views.base.BasePresenterImpl$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SupplierPropositionPublishedPresenterImpl$$Icepick<T extends SupplierPropositionPublishedPresenterImpl>
        extends BasePresenterImpl$$Icepick<T> {
    /**
     * Left empty, so every field goes through the helper's built-in String, int and boolean
     * methods.
     */
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    /**
     * The class-qualified prefix keeps these keys apart from other entries in the same Bundle.
     */
    private static final Injector.Helper
            H = new Injector.Helper("com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedPresenterImpl$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // A null Bundle means there is nothing to restore, so every field keeps its current value.
        if (state == null) {
            return;
        }
        target.userId = H.getString(state, "userId");
        target.demandId = H.getString(state, "demandId");
        target.supplierBenefitsCountLocalData =
                H.getInt(state, "supplierBenefitsCountLocalData");
        target.isUpdatingBenefitsCount =
                H.getBoolean(state, "isUpdatingBenefitsCount");
        target.hasConfirmedMessage = H.getBoolean(state, "hasConfirmedMessage");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        // The parent's fields are written first, so a subclass key can never be overwritten by the
        // parent's.
        super.save(target, state);
        H.putString(state, "userId", target.userId);
        H.putString(state, "demandId", target.demandId);
        H.putInt(state, "supplierBenefitsCountLocalData",
                target.supplierBenefitsCountLocalData);
        H.putBoolean(state, "isUpdatingBenefitsCount",
                target.isUpdatingBenefitsCount);
        H.putBoolean(state, "hasConfirmedMessage",
                target.hasConfirmedMessage);
    }
}
