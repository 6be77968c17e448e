/*
 * Copies the presenter's @State fields into an Android Bundle and back, using Icepick's
 * Injector.Helper with keys prefixed by the string passed to HELPER. Wizard and UserAddress are
 * stored as Serializable values, the flags as booleans, the ids as strings and the two
 * removed-question positions as ints. Each key written in save must match the key read in restore,
 * or that field does not get its saved value back.
 */
package com.normevio.ui.wizard.customer.demand;

import android.os.Bundle;

import com.normevio.models.UserAddress;
import com.normevio.models.wizard.Wizard;
import com.normevio.views.base.BasePresenterImpl$$Icepick;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class WizardCustomerPresenterImpl$$Icepick<T extends WizardCustomerPresenterImpl> extends BasePresenterImpl$$Icepick<T> {
  /**
   * Empty map of custom bundlers handed to HELPER; no field here uses one.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.normevio.ui.wizard.customer.demand.WizardCustomerPresenterImpl$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the target keeps its current field values
    // and the superclass restore is skipped as well.
    if (state == null) return;
    target.currentWizard = (Wizard) HELPER.getSerializable(state, "currentWizard");
    target.userAddress = (UserAddress) HELPER.getSerializable(state, "userAddress");
    target.isEditing = HELPER.getBoolean(state, "isEditing");
    target.isGuest = HELPER.getBoolean(state, "isGuest");
    target.isGuestAuthenticatedAfterPublishing = HELPER.getBoolean(state, "isGuestAuthenticatedAfterPublishing");
    target.isLoading = HELPER.getBoolean(state, "isLoading");
    target.demandId = HELPER.getString(state, "demandId");
    target.answerId = HELPER.getString(state, "answerId");
    target.wizardPriceQuestionIndex = HELPER.getInt(state, "wizardPriceQuestionIndex");
    target.wizardLocationQuestionIndex = HELPER.getInt(state, "wizardLocationQuestionIndex");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass state is written first, while restore runs in the opposite order, reading these
    // keys before delegating to the superclass.
    super.save(target, state);
    HELPER.putSerializable(state, "currentWizard", target.currentWizard);
    HELPER.putSerializable(state, "userAddress", target.userAddress);
    HELPER.putBoolean(state, "isEditing", target.isEditing);
    HELPER.putBoolean(state, "isGuest", target.isGuest);
    HELPER.putBoolean(state, "isGuestAuthenticatedAfterPublishing", target.isGuestAuthenticatedAfterPublishing);
    HELPER.putBoolean(state, "isLoading", target.isLoading);
    HELPER.putString(state, "demandId", target.demandId);
    HELPER.putString(state, "answerId", target.answerId);
    HELPER.putInt(state, "wizardPriceQuestionIndex", target.wizardPriceQuestionIndex);
    HELPER.putInt(state, "wizardLocationQuestionIndex", target.wizardLocationQuestionIndex);
  }
}
