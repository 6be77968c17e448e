/*
 * Reacts to focus changes in one of three ways, chosen by mode. Modes 0 and 1 expect an
 * ItineraryInputView and differ only in the search index they set. Any other mode expects a
 * BrowseAndSearchActivity and logs analytics events. Nothing happens when focus is lost.
 */
package app.map.listeners;

import android.view.View;

import com.normevio.module.location.SearchAddress;
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity;
import com.normevio.ui.wizard.questionFragment.ItineraryFragment;
import com.normevio.views.atoms.ItineraryInputView;

public final class ItineraryFocusHandler implements View.OnFocusChangeListener {

    public final int mode;
    /**
     * The target's type must match the mode: ItineraryInputView for 0 and 1,
     * BrowseAndSearchActivity otherwise. A mismatch makes the cast in onFocusChange throw
     * ClassCastException.
     */
    public final Object target;

    public ItineraryFocusHandler(BrowseAndSearchActivity target) {
        // The activity constructor fixes mode at 2, which lands in the default branch.
        mode = 2;
        this.target = target;
    }

    public ItineraryFocusHandler(ItineraryInputView target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                ItineraryInputView originView = (ItineraryInputView) target;

                if (hasFocus && originView.itineraryListener != null) {
                    ItineraryInputView.ItineraryEditListener listener = originView.itineraryListener;
                    // The listener is cast to ItineraryFragment, so any other listener
                    // implementation throws here.
                    ItineraryFragment fr = (ItineraryFragment) listener;
                    if (fr.searchAddress != null) {
                        fr.searchAddress.clearPredictions();
                        // After stale predictions are cleared, searchIndex becomes 0 here and 1 in
                        // mode 1, marking which input gained focus.
                        fr.searchAddress.searchIndex = 0;
                    }
                }
                break;
            case 1:
                ItineraryInputView destinationView = (ItineraryInputView) target;
                if (hasFocus && destinationView.itineraryListener != null) {
                    ItineraryInputView.ItineraryEditListener listener = destinationView.itineraryListener;
                    ItineraryFragment fr = (ItineraryFragment) listener;
                    if (fr.searchAddress != null) {
                        fr.searchAddress.clearPredictions();
                        fr.searchAddress.searchIndex = 1;
                    }
                }
                break;
            default:
                BrowseAndSearchActivity activity = (BrowseAndSearchActivity) target;

                // Both events are sent only when parentCategoryId is null, and again on every
                // later focus gain.
                if (hasFocus && activity.parentCategoryId == null) {
                    activity.analyticsManager.trackScreenDisplayed("searchandbrowse_mother", null);
                    activity.analyticsManager.trackAskerDemandSearchOpen(activity.originTrackingKey);
                }
                break;
        }
    }
}
