/*
 * Saves and restores the four string state fields of DemandPublishingActivity in a Bundle. save
 * lets the superclass write first, then stores each field under its own name. restore reads the
 * same names back before handing on to the superclass.
 */
package com.normevio.ui.demandPublishing;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DemandPublishingActivity$$Icepick<T extends DemandPublishingActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.normevio.ui.demandPublishing.DemandPublishingActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle, such as on a first launch, leaves the fields and the superclass state
    // untouched.
    if (state == null) {
      return;
    }
    target.packageKey = HELPER.getString(state, "packageKey");
    target.packageName = HELPER.getString(state, "packageName");
    target.wizardId = HELPER.getString(state, "wizardId");
    target.wizardSessionId = HELPER.getString(state, "wizardSessionId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "packageKey", target.packageKey);
    HELPER.putString(state, "packageName", target.packageName);
    HELPER.putString(state, "wizardId", target.wizardId);
    HELPER.putString(state, "wizardSessionId", target.wizardSessionId);
  }
}
