/*
 * Writes the presenter's wizard and lead into a Bundle after the base presenter's state and reads
 * them back before the base restore. Boolean.TRUE.equals stores a null lead as false, and restore
 * boxes the read value back into the Boolean field.
 */
package com.normevio.ui.wizard.customer.intro;

import android.os.Bundle;

import com.normevio.views.base.BasePresenterImpl$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the wizard and lead are persisted. After recreation friendlyId is null, and since the
 * wizard is restored no request refills it.
 */
public class WizardIntroPresenterImpl$$Icepick<T extends WizardIntroPresenterImpl>  extends BasePresenterImpl$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H
      = new Injector.Helper("com.normevio.ui.wizard.customer.intro.WizardIntroPresenterImpl$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    // If this comes back null, the start methods request the wizard again instead of showing the
    // intro directly.
    target.wizard = (com.normevio.models.wizard.Wizard) H.getSerializable(state, "wizard");
    target.lead = H.getBoolean(state, "lead");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "wizard", target.wizard);
    H.putBoolean(state, "lead", Boolean.TRUE.equals(target.lead));
  }
}
