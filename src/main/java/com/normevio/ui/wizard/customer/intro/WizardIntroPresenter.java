/*
 * Operations the intro screen calls on its presenter: loading a wizard by package id or friendly
 * id, reading the loaded wizard's data, checking the lead flag, and moving on once a postal code
 * is chosen.
 */
package com.normevio.ui.wizard.customer.intro;

import com.normevio.models.UserAddress;
import com.normevio.models.servicepackaged.PackageCategory;
import com.normevio.modelsView.DemandType;
import com.normevio.views.base.BasePresenter;

public interface WizardIntroPresenter extends BasePresenter {
    PackageCategory getPackageCategory();
    boolean hasWizard();
    String getPackageId();
    String getTitle();
    String getPackageFriendlyId();

    void startWizardById(String packageId);
    void startWizardByFriendlyId(String friendlyId);
    void navigateNext(UserAddress userAddress, DemandType demandType);
    void checkLeadPackage();
}
