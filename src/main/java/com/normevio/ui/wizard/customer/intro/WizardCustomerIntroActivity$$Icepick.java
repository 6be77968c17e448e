/*
 * Copies the intro activity's eight saved fields to and from a Bundle, each under a fixed key,
 * through a helper built with this class's prefix. save lets the superclass write first and then
 * adds the fields. restore reads the fields first and then lets the superclass read.
 */
package com.normevio.ui.wizard.customer.intro;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class WizardCustomerIntroActivity$$Icepick<T extends WizardCustomerIntroActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H
      = new Injector.Helper("com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no bundle nothing is read, so every field keeps the value it already has.
    if (state == null) return;
    target.packageFriendlyId = H.getString(state, "packageFriendlyId");
    target.wizardSessionId = H.getString(state, "wizardSessionId");
    target.trackingOrigin = H.getString(state, "trackingOrigin");
    target.packageId = H.getString(state, "packageId");
    // These casts throw ClassCastException if the stored value has another type.
    target.demandType = (com.normevio.modelsView.DemandType) H.getSerializable(state, "demandType");
    target.supplier = (com.normevio.models.User) H.getSerializable(state, "supplier");
    target.isDeeplink = H.getBoolean(state, "isDeeplink");
    target.isGuest = H.getBoolean(state, "isGuest");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "packageFriendlyId", target.packageFriendlyId);
    H.putString(state, "wizardSessionId", target.wizardSessionId);
    H.putString(state, "trackingOrigin", target.trackingOrigin);
    H.putString(state, "packageId", target.packageId);
    H.putSerializable(state, "demandType", target.demandType);
    H.putSerializable(state, "supplier", target.supplier);
    H.putBoolean(state, "isDeeplink", target.isDeeplink);
    H.putBoolean(state, "isGuest", target.isGuest);
  }
}
