/*
 * Keeps the browse activity and the guest flag given at construction, and on each tap starts the
 * customer wizard intro from that activity.
 */
package callbacks;

import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity;
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity;
import com.normevio.views.custom.BrowseBITSView;

import java.util.UUID;

/**
 * Tap on the "bottle in the sea" row of the browse screen: opens the wizard intro without a
 * package, which loads the generic demand wizard.
 */
public final class BitsViewListener implements BrowseBITSView.BrowseBITSListener {

    public final BrowseAndSearchActivity activity;
    public final boolean isGuest;

    public BitsViewListener(BrowseAndSearchActivity activity, boolean isGuest) {
        this.activity = activity;
        this.isGuest = isGuest;
    }

    @Override
    public void onBrowseBITSClick() {
        // Each tap makes a fresh random UUID, so two taps never pass the same second argument. The
        // origin tracking key is read from the activity when the tap happens, not when the
        // listener is built.
        activity.startActivity(WizardCustomerIntroActivity.createIntent(activity, UUID.randomUUID().toString(), activity.originTrackingKey, isGuest));
    }
}
