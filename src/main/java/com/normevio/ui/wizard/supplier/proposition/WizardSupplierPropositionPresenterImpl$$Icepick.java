/*
 * Icepick state saver for the supplier proposition presenter. save writes its seven @State fields
 * into a Bundle after the base class's fields, and restore reads them back before delegating to
 * the base restore. Keys are the field names, prefixed by the helper with the class name, and the
 * five object fields are stored as Serializable values.
 */
package com.normevio.ui.wizard.supplier.proposition;

import android.os.Bundle;

import com.normevio.models.Demand;
import com.normevio.models.PropositionDetail;
import com.normevio.models.SupplierCategory;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.Wizard;
import com.normevio.views.base.BasePresenterImpl$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class WizardSupplierPropositionPresenterImpl$$Icepick<T extends WizardSupplierPropositionPresenterImpl> extends BasePresenterImpl$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The prefix keeps these keys apart from keys that other savers write into the same Bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionPresenterImpl$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their current values and the base
    // restore is skipped as well.
    if (state == null) return;
    target.demandId = H.getString(state, "demandId");
    target.userAddress = (UserAddress) H.getSerializable(state, "userAddress");
    target.answerId = H.getString(state, "answerId");
    target.wizard = (Wizard) H.getSerializable(state, "wizard");
    target.demand = (Demand) H.getSerializable(state, "demand");
    target.supplierCategory = (SupplierCategory) H.getSerializable(state, "supplierCategory");
    target.propositionDetail = (PropositionDetail) H.getSerializable(state, "propositionDetail");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "demandId", target.demandId);
    H.putSerializable(state, "userAddress", target.userAddress);
    H.putString(state, "answerId", target.answerId);
    H.putSerializable(state, "wizard", target.wizard);
    H.putSerializable(state, "demand", target.demand);
    H.putSerializable(state, "supplierCategory", target.supplierCategory);
    H.putSerializable(state, "propositionDetail", target.propositionDetail);
  }
}
