/*
 * Confirmation screen shown once a supplier proposition is published. Back and confirm both ask
 * the presenter to fetch a demand count, and the presenter then opens the benefits screen (request
 * 660), the notification activation screen (request 124) or completes. onActivityResult carries
 * that chain on. A successful return from benefits refreshes the count and moves to push
 * activation. An OK or cancelled return from activation records the user's choice and finishes.
 * The presenter keeps the shared state (ids, count, confirmed flag); it is saved with the
 * activity's state and disposed in onStop.
 */
package com.normevio.ui.supplierPropositionPublished;

import android.content.Intent;
import android.os.Bundle;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.module.bus.NotificationEnabledEvent;
import com.normevio.module.bus.RefreshActivityEvent;
import com.normevio.module.push.PushManager;
import com.normevio.ui.confirmation.ConfirmationActivity;
import com.normevio.ui.notificationActivation.NotificationActivationActivity;

public class SupplierPropositionPublishedActivity extends ConfirmationActivity implements SupplierPropositionPublishedView {

    public SupplierPropositionPublishedPresenter presenter;

    @Override
    public void navigateBack() {
        // Back does not finish directly; it runs the same routing as confirm, so leaving always
        // passes through the benefits and notification steps.
        presenter.loadSupplierBenefits();
    }

    @Override
    public void onConfirmClicked() {
        presenter.loadSupplierBenefits();
    }

    @Override
    public int getTitleRes() {
        return R.string.apply_confirmation_title;
    }

    @Override
    public int getSubtitleRes() {
        return R.string.apply_confirmation_subtitle;
    }

    public final void requestPushActivation(){
        // When notifications are already enabled, the activation screen is skipped and the screen
        // finishes at once.
        if (PushManager.areNotificationsEnabled(getApplicationContext())) {
            completeConfirmation();
        } else {
            // Request code 124 must match the check in onActivityResult, which completes the
            // confirmation on return.
            startActivityForResult(NotificationActivationActivity.newIntent(getApplicationContext(), false, "proposition_confirmation"), 124);
        }
    }

    public final void completeConfirmation(){
        // The flag is true only after an OK return with a request code other than 660, so the
        // event marks an accepted activation.
        if (presenter.hasConfirmedMessage()) {
            bus.post(new NotificationEnabledEvent());
        }

        finish();
    }

    // 660: returning from the benefits screen, 124: returning from the notification activation screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if(requestCode == 660){
                presenter.updateBenefitsCount();
                requestPushActivation();
            } else {
                // Any OK result other than 660 counts as confirmed, but only 124 goes on to
                // finish.
                presenter.setHasConfirmedMessage(true);

                if (requestCode == 124)
                    completeConfirmation();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel the flag is cleared; a cancelled 660 (or any code but 124) still moves on
            // to push activation instead of finishing.
            presenter.setHasConfirmedMessage(false);

            if (requestCode == 124)
                completeConfirmation();
            else {
                requestPushActivation();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before any presenter call below.
        Injector.inject(this);
        bus.post(new RefreshActivityEvent());

            presenter.onCreate(savedInstanceState);
            // Missing extras leave the ids null.
            presenter.setDemandId(getIntent().getStringExtra("DEMAND_ID_KEY"));
            presenter.setUserId(getIntent().getStringExtra("USER_ID_KEY"));

        analyticsManager.trackScreenDisplayed("proposition_confirmation", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Disposal runs before super.onStop and hands the presenter's instance tag to the
        // repository.
        presenter.dispose();

        super.onStop();
    }
}
