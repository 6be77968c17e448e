/*
 * Saves and restores the presenter's reason list, demand id, origin and package id in a Bundle,
 * using keys prefixed with this class's name, and chains to the parent helper for inherited
 * fields.
 */
package com.normevio.ui.demand.cancel;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

public class DemandCancelPresenterImpl$$Icepick<T extends com.normevio.ui.demand.cancel.DemandCancelPresenterImpl> extends com.normevio.views.base.BasePresenterImpl$$Icepick<T> {
  private static final java.util.Map<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.normevio.ui.demand.cancel.DemandCancelPresenterImpl$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no bundle, the fields are left as they are.
    if (state == null) {
      return;
    }
    target.reasonArrayList = (java.util.ArrayList<com.normevio.models.CancelReason>) H.getSerializable(state, "reasonArrayList");
    target.demandId = H.getString(state, "demandId");
    target.origin = H.getString(state, "origin");
    target.packageId = H.getString(state, "packageId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // The reason list is stored as a Serializable, so every CancelReason it holds must be
    // serializable as well.
    H.putSerializable(state, "reasonArrayList", target.reasonArrayList);
    H.putString(state, "demandId", target.demandId);
    H.putString(state, "origin", target.origin);
    H.putString(state, "packageId", target.packageId);
  }
}
