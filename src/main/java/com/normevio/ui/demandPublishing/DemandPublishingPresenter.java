/*
 * Operations the publishing screen calls on its presenter: reporting a missing supplier,
 * publishing a regular or lead demand from wizard answers, retrying, and reading a latitude and
 * longitude. The activity calls dispose from onDestroy.
 */
package com.normevio.ui.demandPublishing;

import com.normevio.models.wizard.answer.Answer;
import com.normevio.views.base.BasePresenter;

import java.util.ArrayList;

public interface DemandPublishingPresenter extends BasePresenter {

    void handleNoSupplier();

    void publishDemand(String wizardId, ArrayList<Answer> answers, String supplierId,
            Boolean isGuestAuthenticatedAfterPublishing);

    void publishLeadDemand(String wizardId, ArrayList<Answer> answers, ArrayList<String> supplierIds,
            ArrayList<String> notSelectedSupplierIds, String drawId,
            Boolean isGuestAuthenticatedAfterPublishing);

    void onPublishRetry();

    double getLatitude();

    double getLongitude();
}
