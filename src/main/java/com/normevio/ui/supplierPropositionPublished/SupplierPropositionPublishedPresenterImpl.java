/*
 * Decides where the confirmation screen goes next. loadSupplierBenefits fetches a demand count and
 * passes it to routeAfterBenefitsCount, which opens benefits, notification activation or
 * completion. updateBenefitsCount separately stores an unread count in
 * supplierBenefitsCountLocalData, which is the value isBenefitsPromptDue tests. The @State fields
 * survive recreation through the matching Bundle helper. Routing casts view to the activity, so
 * the view passed in must be that activity.
 */
package com.normevio.ui.supplierPropositionPublished;

import com.normevio.module.push.PushManager;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.ui.benefits.BenefitsActivity;
import com.normevio.ui.notificationActivation.NotificationActivationActivity;
import com.normevio.views.base.BasePresenterViewImpl;

import icepick.State;

import timber.log.Timber;

public class SupplierPropositionPublishedPresenterImpl extends BasePresenterViewImpl implements SupplierPropositionPublishedPresenter {

    /**
     * Its last element (2) is also the threshold above which routing refreshes the stored count.
     */
    public static final int[] ELIGIBLE_COUNTS = { 0, 1, 2 };
    public SupplierPropositionPublishedView view;
    public UserRepository userRepository;

    @State
    public boolean hasConfirmedMessage;
    @State
    public String userId;
    @State
    public String demandId;
    @State
    public int supplierBenefitsCountLocalData;
    @State
    public boolean isUpdatingBenefitsCount;



    public SupplierPropositionPublishedPresenterImpl(SupplierPropositionPublishedView view, UserRepository userRepository) {
        super(view);
        this.view = view;
        this.userRepository = userRepository;
    }

    /**
     * Example: value 5 is above 2 and 5 % 10 is 5, so a refresh starts. Value 10 or 1 starts none.
     * The refresh is asynchronous, so the prompt check below still uses the stored count, not
     * value.
     */
    public static void routeAfterBenefitsCount(SupplierPropositionPublishedPresenterImpl thisPresenter, int value){

        if(value > ELIGIBLE_COUNTS[ELIGIBLE_COUNTS.length-1] && value%10 != 0)
            thisPresenter.updateBenefitsCount();

        // Throws ClassCastException unless the view is the confirmation activity.
        SupplierPropositionPublishedActivity activity = (SupplierPropositionPublishedActivity) thisPresenter.view;

        if(activity.presenter.isBenefitsPromptDue())
            activity.startActivityForResult(BenefitsActivity.Companion.createIntent(activity.getApplicationContext(), activity.getIntent().getStringExtra("origin_tracking_key"), false, activity.getIntent().getBooleanExtra("is_insured_key", true)), 660);
        else if (!PushManager.areNotificationsEnabled(activity.getApplicationContext()))
            activity.startActivityForResult(NotificationActivationActivity.newIntent(activity.getApplicationContext(), false, "proposition_confirmation"), 124);
        else
            activity.completeConfirmation();
    }

    @Override
    public boolean isBenefitsPromptDue() {
              // Example: stored counts 0, 10 and 20 pass the modulo test, 1 and 2 match the list,
              // and 3 through 9 or 11 return false.
              if (supplierBenefitsCountLocalData % 10 == 0)
            return true;
        else {
            for (int count : ELIGIBLE_COUNTS)
                if (supplierBenefitsCountLocalData == count)
                    return true;
        }

        return false;
    }

    @Override
    public void loadSupplierBenefits() {
        userRepository.getDemandCount(getOrCreateInstanceTag(), new RepositoryExceptionCallback<Integer>() {
            @Override
            public void onError(Exception throwable) {
                // An error routes as if the count were 0, which skips the refresh and decides by
                // the stored count.
                routeAfterBenefitsCount(SupplierPropositionPublishedPresenterImpl.this, 0);
                Timber.e(throwable);
            }

            @Override
            public void onSuccess(Integer result) {
                // The Integer is unboxed, so a null result would throw.
                routeAfterBenefitsCount(SupplierPropositionPublishedPresenterImpl.this, result);
            }
        });
    }



    @Override
    public void setHasConfirmedMessage(boolean hasConfirmedMessage) {
        this.hasConfirmedMessage = hasConfirmedMessage;
    }

    @Override
    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    @Override
    public boolean hasConfirmedMessage() {
        return hasConfirmedMessage;
    }

    @Override
    public void dispose() {
        userRepository.disposeTag(getOrCreateInstanceTag());
    }

    @Override
    public void updateBenefitsCount() {
        // The flag stops overlapping requests; each callback clears it so a later call can fetch
        // again.
        if(!isUpdatingBenefitsCount) {
            isUpdatingBenefitsCount = true;

            userRepository.getUnreadCount(getOrCreateInstanceTag(), new RepositoryExceptionCallback<Integer>() {
                @Override
                public void onError(Exception throwable) {
                    Timber.e(throwable);
                    SupplierPropositionPublishedPresenterImpl.this.isUpdatingBenefitsCount = false;
                }

                @Override
                public void onSuccess(Integer result) {
                    // Only this value affects isBenefitsPromptDue; the demand count given to
                    // routing is never stored.
                    SupplierPropositionPublishedPresenterImpl.this.supplierBenefitsCountLocalData = result;
                    SupplierPropositionPublishedPresenterImpl.this.isUpdatingBenefitsCount = false;
                }
            });
        }
    }

    @Override
    public void setUserId(String value) {
        userId = value;
    }
}
