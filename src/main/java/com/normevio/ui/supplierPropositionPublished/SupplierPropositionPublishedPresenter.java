/*
 * Presenter contract for the confirmation screen: it fetches counts to choose routing and keeps
 * the ids and the user's notification choice.
 */
package com.normevio.ui.supplierPropositionPublished;

import com.normevio.views.base.BasePresenter;

public interface SupplierPropositionPublishedPresenter extends BasePresenter {

    public boolean isBenefitsPromptDue();

    void loadSupplierBenefits();

    void setHasConfirmedMessage(boolean hasConfirmedMessage);

    void setDemandId(String demandId);

    boolean hasConfirmedMessage();

    void updateBenefitsCount();

    void setUserId(String userId);
}
