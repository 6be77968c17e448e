/*
 * Bundles sixteen deferred UI and SDK actions into one Runnable, each selected by caseIndex, which
 * the constructor fixes from the argument's type. run casts target back to that type and performs
 * one action: requesting in-app message display, flushing SDK data, refreshing a feed or content
 * cards, scheduling work, requesting an installation id, or an app screen step such as applying a
 * search, launching sign-in, hiding the keyboard, or acting on typed addresses. Several cases
 * reset a flag on the target (searchRequested, updatePending, searchScheduled) once the action has
 * run.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;

import com.appboy.Appboy;
import com.appboy.ui.AppboyContentCardsFragment;
import com.appboy.ui.AppboyFeedFragment;
import com.appboy.ui.AppboyXamarinFormsFeedFragment;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.firebase.installations.FirebaseInstallations;
import com.normevio.module.location.SearchAddress;
import com.normevio.ui.authentication.AuthenticationActivity;
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity;
import com.normevio.ui.demandPublishing.DemandPublishingActivity;
import com.normevio.ui.wizard.choices.WizardChoiceAdapter;
import com.normevio.ui.wizard.questionFragment.ItineraryFragment;
import com.normevio.ui.wizard.questionFragment.ZoneFragment;
import com.normevio.utils.UtilsKeyboard;
import com.normevio.utils.picture.UtilsPicture;
import com.normevio.views.atoms.AddressInputView;
import com.normevio.views.atoms.ItineraryInputView;

public final class UiActionRunnable implements Runnable {
	public final int caseIndex;
	public final Object target;
	@Override
	public final void run() {

		switch (this.caseIndex) {
			case 0 : {
				((AppboyInAppMessageManager) this.target).requestDisplayInAppMessage();
				break;
			}
			case 1 : {
				// Unlike case 0, the manager here comes from getInstance, and target serves only
				// as the Context argument.
				AppboyInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents((Context) this.target);
				break;
			}
			case 2 : {
				((Appboy) this.target).requestImmediateDataFlush();
				break;
			}
			case 3 : {
				((AppboyContentCardsFragment) this.target).refreshContentCards();
				break;
			}
			case 4 : {
				((AppboyFeedFragment) this.target).refreshFeed();
				break;
			}
			case 5 : {
				((AppboyXamarinFormsFeedFragment) this.target).refreshFeed();
				break;
			}
			case 6 : {
				WorkInitializer target = (WorkInitializer) this.target;
				target.ensureContextsScheduled();
				break;
			}
			case 7 : {
				((FirebaseInstallations) this.target).getId();
				break;
			}
			case 8 : {
				BrowseAndSearchActivity target = (BrowseAndSearchActivity) this.target;
				CharSequence query = target.searchView.getQuery();
				String searchString = query.toString();
				// An empty query clears the search; any other text, even only spaces, goes to
				// openCategory.
				if (searchString.isEmpty()) {
					target.presenter.clearSearch();
				} else {
					target.presenter.openCategory(searchString);
				}
				// Reset whichever branch ran, after the presenter call returns.
				target.searchRequested = false;
				break;
			}
			case 9 : {
				DemandPublishingActivity target = (DemandPublishingActivity) this.target;
				// Request code 100 is given both in the intent and to startActivityForResult, so
				// the result comes back to this activity's onActivityResult with that code.
				Intent intent = AuthenticationActivity.Companion.createIntent(target.getApplicationContext(), 100, 4, "demand_sending");
				target.startActivityForResult(intent, 100);
				break;
			}
			case 10 : {
				WizardChoiceAdapter target = (WizardChoiceAdapter) this.target;
				Context context = target.context;
				// The adapter's context must be an Activity, or this cast throws
				// ClassCastException.
				Activity activity = (Activity) context;
				UtilsKeyboard.hideKeyboard(activity);
				break;
			}
			case 11 : {
				ZoneFragment target = (ZoneFragment) this.target;
				AddressInputView addressInputView = target.addressInputView;
				int addressInputViewBottom = addressInputView.getBottom();

				// The listener receives the address input's bottom edge in pixels, relative to its
				// parent view.
				target.listener.onQuestionIndexChanged(addressInputViewBottom);
				break;
			}
			case 12 : {
				UtilsPicture.ViewListener viewListener = (UtilsPicture.ViewListener) this.target;

				viewListener.onLoaded();
				break;
			}
			case 13 : {
				final AddressInputView target = (AddressInputView) this.target;
				// The text is read when the runnable runs, so edits made after it was scheduled
				// are included.
				String address = target.editText.getText().toString();

				target.editListener.onAddressSelected(address);

				// Cleared only after the listener returns; if that call throws, the flag stays
				// set.
				target.updatePending = false;
				break;
			}

			case 14 : {
				final ItineraryInputView itineraryInputView = (ItineraryInputView) this.target;
				// No answer update and no search happen when no listener is set or the origin
				// field is empty, but the flag below is still cleared.
				if (null != itineraryInputView.itineraryListener && itineraryInputView.editTextFrom.getText().length() > 0) {
					final ItineraryInputView.ItineraryEditListener itineraryListener = itineraryInputView.itineraryListener;
					final String query = itineraryInputView.editTextFrom.getText().toString();

					// The listener must be an ItineraryFragment, or the cast throws
					// ClassCastException.
					final ItineraryFragment itineraryFragment = (ItineraryFragment) itineraryListener;
					// The typed text is stored with coordinates 0.0, 0.0; a search only starts
					// when the fragment holds a SearchAddress.
					itineraryFragment.currentAnswer().setFromAddress(query, 0.0, 0.0);

					final SearchAddress searchAddress = itineraryFragment.searchAddress;
					if (null != searchAddress) {
						// The second argument is 0 for the origin field here and 1 for the
						// destination field in the default branch.
						searchAddress.search(query, 0);
					}
				}
				itineraryInputView.searchScheduled = false;
				break;
			}
			// Mirrors case 14 for the destination field: it reads editTextTo, calls setToAddress
			// and passes 1 to search.
			default : {
				final ItineraryInputView itineraryInputView = (ItineraryInputView) this.target;
				if (null != itineraryInputView.itineraryListener && itineraryInputView.editTextTo.getText().length() > 0) {
					final ItineraryInputView.ItineraryEditListener itineraryListener = itineraryInputView.itineraryListener;
					final String query = itineraryInputView.editTextTo.getText().toString();
					final ItineraryFragment itineraryFragment = (ItineraryFragment) itineraryListener;
					itineraryFragment.currentAnswer().setToAddress(query, 0.0, 0.0);
					final SearchAddress searchAddress = itineraryFragment.searchAddress;
					if (null != searchAddress) {
						searchAddress.search(query, 1);
					}
				}
				itineraryInputView.searchScheduled = false;
			}
		}
	}
	/**
	 * Overload resolution uses the argument's static type, so a Context subclass that also matches
	 * a more specific constructor here gets that constructor's case instead of 1.
	 */
	public UiActionRunnable(Context context) {
		super();
		this.caseIndex = 1;
		this.target = context;
	}
	public UiActionRunnable(AppboyInAppMessageManager inAppMessageManager) {
		super();
		this.caseIndex = 0;
		this.target = inAppMessageManager;
	}
	public UiActionRunnable(Appboy appboy) {
		super();
		this.caseIndex = 2;
		this.target = appboy;
	}
	public UiActionRunnable(AppboyContentCardsFragment contentCardsFragment) {
		super();
		this.caseIndex = 3;
		this.target = contentCardsFragment;
	}
	public UiActionRunnable(AppboyFeedFragment appboyFeedFragment) {
		super();
		this.caseIndex = 4;
		this.target = appboyFeedFragment;
	}
	public UiActionRunnable(AppboyXamarinFormsFeedFragment feedFragment) {
		super();
		this.caseIndex = 5;
		this.target = feedFragment;
	}
	public UiActionRunnable(WorkInitializer workInitializer) {
		super();
		this.caseIndex = 6;
		this.target = workInitializer;
	}
	public UiActionRunnable(FirebaseInstallations firebaseInstallations) {
		super();
		this.caseIndex = 7;
		this.target = firebaseInstallations;
	}
	public UiActionRunnable(BrowseAndSearchActivity browseAndSearchActivity) {
		super();
		this.caseIndex = 8;
		this.target = browseAndSearchActivity;
	}
	public UiActionRunnable(DemandPublishingActivity demandRequestPublishingActivity) {
		super();
		this.caseIndex = 9;
		this.target = demandRequestPublishingActivity;
	}
	public UiActionRunnable(WizardChoiceAdapter wizardChoiceAdapter) {
		super();
		this.caseIndex = 10;
		this.target = wizardChoiceAdapter;
	}
	public UiActionRunnable(ZoneFragment zoneFragment) {
		super();
		this.caseIndex = 11;
		this.target = zoneFragment;
	}
	public UiActionRunnable(UtilsPicture.ViewListener viewLoaded) {
		super();
		this.caseIndex = 12;
		this.target = viewLoaded;
	}
	public UiActionRunnable(AddressInputView addressInputView) {
		super();
		this.caseIndex = 13;
		this.target = addressInputView;
	}
	/**
	 * The watcher is compared by reference with fromWatcher, so any other watcher, including null,
	 * gives case 15.
	 */
	public UiActionRunnable(ItineraryInputView itineraryInputView, TextWatcher textWatcher) {
		super();
		// The origin field's watcher gives case 14, the destination field's watcher case 15.
		this.caseIndex = textWatcher == itineraryInputView.fromWatcher ? 14 : 15;
		this.target = itineraryInputView;
	}
}
