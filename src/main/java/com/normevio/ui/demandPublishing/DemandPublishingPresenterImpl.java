/*
 * Publishes a demand built from wizard answers, then hands the created Demand to the hosting
 * DemandPublishingActivity for delayed publishing. There are two entry points: publishLeadDemand
 * sends attachments through createDemand, while publishDemand uses createDemandWithAnswers and
 * records its arguments so onPublishRetry can replay it. Both first derive coordinates from the
 * answers, read the service fees from configuration and tag the request with this presenter's
 * instance tag, which dispose later releases in all three repositories. The view must be a
 * DemandPublishingActivity at runtime, because the success and error handlers cast it.
 */
package com.normevio.ui.demandPublishing;

import androidx.appcompat.app.AlertDialog;

import com.normevio.R;
import com.normevio.models.Demand;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.answer.AnswerItinerary;
import com.normevio.models.wizard.answer.AnswerLocation;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryCallback;
import com.normevio.views.base.BasePresenterViewImpl;

import java.util.ArrayList;

import kotlin.Unit;

public class DemandPublishingPresenterImpl extends BasePresenterViewImpl implements DemandPublishingPresenter {

	public DemandPublishingView view;
	public UserRepository userRepository;
	public StootRepository stootRepository;
	public ConfigRepository configRepository;

	/**
	 * Set by updateCoordinates from the first itinerary or location answer of a publish call; they
	 * stay null until such an answer is found and are not reset afterwards, so getLatitude and
	 * getLongitude fall back to the user's address only before then.
	 */
	public Double latitude;
	public Double longitude;
	/**
	 * When false, a failed publishDemand shows a retry-or-leave dialog instead of going through
	 * dispatchError; it starts true and nothing in this class changes it.
	 */
	public Boolean retryOnError = true;

	/**
	 * Arguments of the most recent publishDemand call, kept for onPublishRetry; lastFlag is also
	 * written by publishLeadDemand, so a replay uses the latest flag from either path.
	 */
	public String lastDescription;
	public ArrayList<Answer> lastAnswers;
	public String lastReference;
	public Boolean lastFlag = false;

	public DemandPublishingPresenterImpl(DemandPublishingView view,
	                                     UserRepository userRepository,
	                                     StootRepository stootRepository,
	                                     ConfigRepository configRepository) {
		super(view);
		this.userRepository = userRepository;
		this.stootRepository = stootRepository;
		this.configRepository = configRepository;

		this.view = view;
	}

	@Override
	public void publishLeadDemand(final String description, final ArrayList<Answer> answers, final ArrayList<String> attachments, final ArrayList<String> photos, final String reference,  final Boolean isLeadOnly) {
		lastFlag = isLeadOnly;
		updateCoordinates(answers);

		String serviceFees =  configRepository.getServiceFees();

		// The second argument to publishDemandDelayed is the attachment count, so 3 attachments
		// gives 3; attachments must therefore be non-null here.
		stootRepository.createDemand(getOrCreateInstanceTag(), description, answers, serviceFees, attachments, reference, new RepositoryCallback() {
			@Override
			public void onSuccess( Object object) {

				Demand demand = (Demand) object;

				((DemandPublishingActivity) view).publishDemandDelayed(demand, attachments.size(), attachments, photos, isLeadOnly);
			}

			@Override
			public void onFailure( com.normevio.views.base2.Error error) {
				// The retry lambda reissues the same lead publication with the original arguments;
				// it returns Unit.INSTANCE because the callback is a Kotlin function type.
				dispatchError(error, true, () -> {
					publishLeadDemand(description, answers, attachments, photos, reference, isLeadOnly);
					return Unit.INSTANCE;
				});
			}
		});
	}

	/**
	 * Scans answers in order and stops at the first itinerary or location answer, where an
	 * itinerary contributes its destination coordinates. Null entries are skipped, and if nothing
	 * matches the previous latitude and longitude are kept. The type string decides the cast, so
	 * an answer reporting "itinerary" must be an AnswerItinerary.
	 */
	public final void updateCoordinates(ArrayList<Answer> answers) {
		for (Answer answer : answers) {

			if (answer == null)
				continue;

			if ("itinerary".equals(answer.getType())) {
				AnswerItinerary answerItinerary = (AnswerItinerary) answer;

				latitude = answerItinerary.getToCoordinates().getLatitude();
				longitude = answerItinerary.getToCoordinates().getLongitude();

				break;
			} else if ("location".equals(answer.getType())) {
				AnswerLocation answerLocation = (AnswerLocation) answer;

				latitude = answerLocation.getCoordinates().getLatitude();
				longitude = answerLocation.getCoordinates().getLongitude();

				break;
			}
		}
	}

	@Override
	public void handleNoSupplier() {
		String pictureUrl = userRepository.getProfilePictureUrl();

		// The avatar is loaded only when a non-empty picture URL exists; otherwise the view is
		// left untouched.
		if (pictureUrl != null && !pictureUrl.isEmpty()) {
			((DemandPublishingActivity) view).loadUserAvatar(pictureUrl);
		}
	}

	@Override
	public void dispose() {
		// The same instance tag is passed to createDemand and createDemandWithAnswers, so
		// disposing it releases those requests.
		stootRepository.disposeTag(getOrCreateInstanceTag());
		userRepository.disposeTag(getOrCreateInstanceTag());
		configRepository.disposeTag(getOrCreateInstanceTag());
	}

	@Override
	public void onPublishRetry() {
		// Nothing is replayed until publishDemand has run once, because publishLeadDemand does not
		// fill these fields.
		if (lastDescription == null || lastAnswers == null)
			return;

		publishDemand(lastDescription, lastAnswers, lastReference, lastFlag);
	}

	@Override
	public double getLatitude() {
		// Falls back to the stored user address while no answer has supplied coordinates.
		if (latitude == null) {
			return userRepository.getUserAddress().getLatitude();
		}

		return latitude;
	}

	@Override
	public double getLongitude() {
		if (longitude == null) {
			return userRepository.getUserAddress().getLongitude();
		}

		return longitude;
	}

	@Override
	public void publishDemand(final String description, final ArrayList<Answer> answers, final String reference, final Boolean isLeadOnly) {
		// Saved before the request so the dialog's retry button can replay this exact call.
		lastDescription = description;
		lastAnswers = answers;
		lastReference = reference;
		lastFlag = isLeadOnly;
		updateCoordinates(answers);

		String serviceFees =  configRepository.getServiceFees();

		stootRepository.createDemandWithAnswers(getOrCreateInstanceTag(), description, answers, serviceFees, reference, new RepositoryCallback() {
			@Override
			public void onSuccess( Object object) {

				Demand demand = (Demand) object;

				((DemandPublishingActivity) view).publishDemandDelayed(demand, reference != null ? 1 : 0, null, null, isLeadOnly);
			}

			@Override
			public void onFailure( com.normevio.views.base2.Error error) {
				// With retryOnError true, dispatchError gets a lambda that reissues the call,
				// passing lastFlag rather than isLeadOnly.
				if (retryOnError) {
					dispatchError(error, true, () -> {
						publishDemand(description, answers, reference, lastFlag);
						return Unit.INSTANCE;
					});
				} else {
					// Let the user retry the last publication or leave the screen
					DemandPublishingActivity activity = (DemandPublishingActivity) view;
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(R.string.error_unknown_dialog_action_title);
					builder.setMessage(R.string.error_unknown_dialog_action_message);
					// Retry goes through onPublishRetry, which replays from the saved last*
					// fields; cancel finishes the activity.
					builder.setPositiveButton(R.string.error_unknown_dialog_action_retry, (dialog, which) -> onPublishRetry());
					builder.setNegativeButton(R.string.error_unknown_dialog_action_cancel, (dialog, which) -> activity.finish());
					builder.show();
				}
			}
		});
	}
}
