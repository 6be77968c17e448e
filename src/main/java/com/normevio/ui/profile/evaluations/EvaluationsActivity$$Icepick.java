/*
 * Saves and restores the activity's userId string in a Bundle under the key userId, through a
 * helper built with a class-named prefix and a bundler map that this class never fills.
 */
package com.normevio.ui.profile.evaluations;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class EvaluationsActivity$$Icepick<T extends EvaluationsActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.normevio.ui.profile.evaluations.EvaluationsActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so neither the field nor the superclass state is
    // touched.
    if (state == null) {
      return;
    }
    target.userId = HELPER.getString(state, "userId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "userId", target.userId);
  }
}
