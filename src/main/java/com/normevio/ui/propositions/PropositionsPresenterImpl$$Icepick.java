/*
 * Saves the presenter's demand field into a Bundle as a Serializable under "demand" and restores
 * it from there. Inherited state is chained through the base class helper.
 */
package com.normevio.ui.propositions;

import android.os.Bundle;

import com.normevio.models.Demand;
import com.normevio.views.base.BasePresenterImpl$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PropositionsPresenterImpl$$Icepick<T extends PropositionsPresenterImpl> extends BasePresenterImpl$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.normevio.ui.propositions.PropositionsPresenterImpl$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so nothing is restored, not even base class
    // fields.
    if (state == null) {
      return;
    }
    target.demand = (Demand) H.getSerializable(state, "demand");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "demand", target.demand);
  }
}
