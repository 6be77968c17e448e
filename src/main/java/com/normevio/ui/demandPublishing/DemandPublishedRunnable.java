/*
 * Runs once after a demand is published: it chooses the confirmation screen, starts it, and
 * finishes the publishing activity so that activity leaves the back stack.
 */
package com.normevio.ui.demandPublishing;

import android.content.Intent;

import com.normevio.extension.IntentExtensionKt;
import com.normevio.models.Demand;
import com.normevio.models.User;
import com.normevio.ui.demandConfirmation.DemandConfirmationActivity;
import com.normevio.ui.demandLeadConfirmation.DemandLeadConfirmationActivity;
import com.normevio.ui.demandLeadConfirmation.model.StateArgs;

import java.util.ArrayList;

/**
 * Posted by publishDemandDelayed once the demand is published: after the sending animation it
 * opens the confirmation of that demand and closes the publishing screen. leadType is 0 for a
 * public demand, and the number of chosen suppliers (1 for a private demand) otherwise.
 */
public final class DemandPublishedRunnable implements Runnable {
    public final DemandPublishingActivity activity;
    public final Demand demand;
    public final int leadType;
    public final ArrayList<String> supplierIds;
    public final ArrayList<String> notSelectedSupplierIds;
    /**
     * Boxed and possibly null; Boolean.TRUE.equals reads null as false.
     */
    public final Boolean isGuestAuthenticatedAfterPublishing;

    public DemandPublishedRunnable(DemandPublishingActivity activity, Demand demand, int leadType,
            ArrayList<String> supplierIds, ArrayList<String> notSelectedSupplierIds,
            Boolean isGuestAuthenticatedAfterPublishing) {
        this.activity = activity;
        this.demand = demand;
        this.leadType = leadType;
        this.supplierIds = supplierIds;
        this.notSelectedSupplierIds = notSelectedSupplierIds;
        this.isGuestAuthenticatedAfterPublishing = isGuestAuthenticatedAfterPublishing;
    }

    @Override
    public void run() {
        // The supplier of a private demand came with the publishing intent.
        User supplier = (User) activity.getIntent().getSerializableExtra("supplier_key");
        // A missing supplier extra leaves the recipient name null.
        String recipientName = supplier != null ? supplier.getFirstName() : null;
        // A demand with no package category counts as insured; otherwise the category decides.
        boolean isInsuredPackage = demand.getPackageCategory() == null
                || demand.getPackageCategory().isInsuredPackage();
        // leadType != 0 is false for a public demand (0) and true otherwise; two chosen suppliers
        // (2) give true.
        Intent intent = DemandConfirmationActivity.Companion.createIntent(
                activity.getApplicationContext(), demand.getId(), recipientName, leadType != 0,
                isInsuredPackage, Boolean.TRUE.equals(isGuestAuthenticatedAfterPublishing));
        // For a lead, the confirmation intent built above is discarded and replaced; only the
        // title and the guest flag are carried over.
        if (demand.isLead()) {
            // A lead goes to the suppliers the customer chose: its own confirmation says so.
            intent = IntentExtensionKt.putIntentArgs(new Intent(activity.getApplicationContext(),
                    DemandLeadConfirmationActivity.class), new StateArgs.Args(demand.getTitle(),
                    Boolean.TRUE.equals(isGuestAuthenticatedAfterPublishing)));
        }
        // finish runs right after startActivity, so going back from the confirmation skips the
        // publishing screen.
        activity.startActivity(intent);
        activity.finish();
    }
}
