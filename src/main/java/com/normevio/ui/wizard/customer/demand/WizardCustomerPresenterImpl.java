/*
 * Presents a customer wizard for editing a demand: it holds the wizard, its ids and flags for a
 * WizardActivity and turns the questions' answers into a submission. loadWizard and restoreWizard
 * take the optional price question and the location question out of the wizard and record where
 * they were. submitAnswers later rebuilds a full answer list by inserting, at those positions, a
 * location answer built from the user address and a null price answer. In edit mode that list goes
 * to StootRepository.updateDemand and the activity finishes on success; otherwise it is handed
 * back to the view. The @State fields survive recreation through the companion Icepick class, but
 * isSubmitting does not.
 */
package com.normevio.ui.wizard.customer.demand;

import com.normevio.R;
import com.normevio.models.Demand;
import com.normevio.models.PropositionDetail;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.Wizard;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.answer.AnswerLocation;
import com.normevio.models.wizard.answer.Coordinates;
import com.normevio.models.wizard.answer.Location;
import com.normevio.models.wizard.question.Question;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.repositories.exceptions.ApiError;
import com.normevio.repositories.exceptions.ApiException;
import com.normevio.ui.wizard.WizardActivity;
import com.normevio.ui.wizard.WizardPresenter;
import com.normevio.ui.wizard.WizardView;
import com.normevio.views.base.BasePresenterViewImpl;
import com.normevio.views.custom.LoadingView;

import icepick.State;

import java.util.ArrayList;
import java.util.ListIterator;

public class WizardCustomerPresenterImpl extends BasePresenterViewImpl implements WizardPresenter {

    @State
    public Wizard currentWizard;
    public UserRepository userRepository;
    public StootRepository stootRepository;
    @State
    public boolean isEditing;
    @State
    public String answerId;
    @State
    public boolean isLoading;

    @State
    public String demandId;
    @State
    public UserAddress userAddress;
    @State
    public boolean isGuest;
    @State
    public boolean isGuestAuthenticatedAfterPublishing = false;
    /**
     * Position the optional price question had before loadWizard removed it; -1, set in the
     * constructor, means none was removed.
     */
    @State
    public int wizardPriceQuestionIndex;
    /**
     * Position of the location question in the list left after the price question was removed, or
     * -1 when none was removed.
     */
    @State
    public int wizardLocationQuestionIndex;

    public boolean isSubmitting;

    public WizardView view;

    public WizardCustomerPresenterImpl(WizardView view, StootRepository stootRepository, UserRepository userRepository) {
        super(view);
        this.stootRepository = stootRepository;
        this.userRepository = userRepository;
        this.view = view;
        wizardPriceQuestionIndex = -1;
        wizardLocationQuestionIndex = -1;
    }

    @Override
    public String getPackageName() {
        if(currentWizard != null) {
            return this.currentWizard.getPackageName();
        }
        else return null;
    }

    @Override
    public boolean canGoNext() {
        try {
            // blockingGet waits on the calling thread for the status check; a true status stops
            // the user from advancing, and any RuntimeException thrown while waiting also yields
            // false.
            return !userRepository.checkUserStatus().blockingGet();
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasPendingChanges() {
        return !this.isEditing;
    }



    @Override
    public int getStepProgress(int step) {

        // The current step is the wizard's question count, so values are only returned for the
        // last few steps of longer wizards. Example: with 7 questions, step 5 gives 75 and step 6
        // gives 90; with 12, steps 9, 10 and 11 give 75, 85 and 95; with 5 or fewer questions
        // every step gives -1.
        int currentQuestion = this.getCurrentStepIndex();
        if (currentQuestion > 5 && currentQuestion <= 9) {
            if (step == currentQuestion - 2) {
                return 75;
            } else if (step == currentQuestion - 1) {
                return 90;
            }
        } else if (currentQuestion > 9) {
            if (step == currentQuestion - 3) {
                return 75;
            } else if (step == currentQuestion - 2) {

                return 85;
            } else if (step == currentQuestion - 1) {

                return 95;
            }

        }

        return -1;
    }

    @Override
    public void goToStep(int step) {
        // Tracking only happens for a step inside the wizard; out-of-range steps and a missing
        // wizard are ignored without error.
        if(step >= 0 && this.currentWizard != null && this.currentWizard.size() > step) {
            ((WizardActivity) this.view).trackQuestionProgress(isStepAnswered(step), this.currentWizard.getQuestion(step).isMandatory(), this.currentWizard.getQuestion(step).getQuestionTitle(), this.currentWizard.getQuestion(step).getAnswerTitle());
        }
    }

    @Override
    public int getCurrentStepIndex() {
        // Returns the question count rather than a position, so it is 0 when no wizard is loaded.
        return currentWizard != null ? currentWizard.size() : 0;
    }


    @Override
    public void selectCategory(String categoryId) {

    }

    @Override
    public void setSelectedCategory(String categoryId) {

    }


    @Override
    public void saveAnswer(Answer answer, int index) {

    }

    @Override
    public void goBack() {
        // Going back submits the answers through the same path as finishing.
        submitAnswers();
    }

    @Override
    public boolean isStepAnswered(int index) {
        // Only the last index counts as answered: with 4 questions, only index 3 returns true.
        return currentWizard != null && currentWizard.size() == index + 1;
    }

    @Override
    public boolean hasPreviousStep() {
        return currentWizard != null;
    }

    @Override
    public boolean isStepMandatory(int index) {
        return currentWizard != null && currentWizard.getQuestion(index) != null && currentWizard.getQuestion(index).isMandatory();
    }

    @Override
    public boolean isStepVisible(int position) {
        return true;
    }

    @Override
    public boolean isOnLastQuestion() {
        return isEditing;
    }

    @Override
    public Wizard getWizard() {
        return currentWizard;
    }

    @Override
    public void submitCurrentAnswer() {
        // Clearing isGuest and setting this flag make a non-editing submit call showWizardData
        // with the flag set to true instead of showWizardCompleted.
        isGuest = false;
        isGuestAuthenticatedAfterPublishing = true;
        submitAnswers();
    }

    @Override
    public void startWizard(Wizard wizard, ArrayList<String> selectedCategoriesId, String demandId, String answerId, int tabIndex, PropositionDetail propositionDetail, boolean isEdit, UserAddress userAddress) {

        this.userAddress = userAddress;
        this.isEditing = true;
        this.currentWizard = wizard;
        this.demandId = demandId;
        this.answerId = answerId;

        WizardActivity activity = (WizardActivity) this.view;
        // questionIndex is set one below tabIndex before advanceQuestion runs; a negative tabIndex
        // leaves it unchanged.
        if (tabIndex >= 0)
            activity.questionIndex = tabIndex - 1;

        activity.advanceQuestion();
    }

    @Override
    public Question getQuestion(int position) {
        if (currentWizard == null || position < 0 || position >= currentWizard.size())
            return null;

        return currentWizard.getQuestion(position);
    }

    public final void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        WizardActivity activity = (WizardActivity) view;
        LoadingView loadingView = activity.loadingView;
        if (loadingView != null) {
            loadingView.setLoading(isLoading);
            // Keeps the overlay above the wizard pages; this is skipped when the activity has no
            // loading view.
            activity.loadingView.bringToFront();
        }
    }

    @Override
    public UserAddress getUserAddress() {
        return this.userRepository.getUserAddress();
    }

    @Override
    public void submitAnswers() {
        if (isSubmitting)
            return;
        // The flag and the loading state are reset on every exit path below, including both async
        // callbacks, so the next submit is accepted again.
        isSubmitting = true;
        setLoading(true);
        ArrayList<Answer> answers = new ArrayList<>();

        boolean containsBillingAddress = false;
        // One entry per remaining question, with null for an unanswered or invalid answer, so each
        // answer's position matches its question index.
        for (int i = 0; i < currentWizard.size(); i++) {

            Question question = getQuestion(i);
            if (question.hasAnswer() && question.getAnswer().isValid()) {
                answers.add(question.getAnswer());
                // Only a valid answered itinerary sets this; an unanswered itinerary question
                // still lets the location answer be inserted.
                if (question.getType().equals("itinerary")) {
                    containsBillingAddress = true;
                }
            } else {
                answers.add(null);
            }
        }

        // The removed location question is filled from the user address unless an itinerary was answered
        if (wizardLocationQuestionIndex >= 0 && !containsBillingAddress) {
            if (userAddress == null) {
                // A fixed fallback address is used when none was supplied, and it stays in the
                // field for later submits.
                userAddress = new UserAddress(48.853425, 2.348777, "Paris");
            }
            Coordinates coordinates = new Coordinates(userAddress.getLatitude(), userAddress.getLongitude());
            Location location = new Location(userAddress.getAddressLine(), userAddress.getLocality(), coordinates);
            AnswerLocation answerLocation = new AnswerLocation(location);
            // Inserting the location before the price restores the original order, because the
            // location index was taken after the price question had been removed. Example:
            // questions A, price, B, location, C give a price index of 1 and a location index of
            // 2; answers a, b, c become a, b, loc, c and then a, null, b, loc, c.
            answers.add(wizardLocationQuestionIndex, answerLocation);
        }

        if (wizardPriceQuestionIndex >= 0) {
            // The removed optional price question is always sent without an answer.
            answers.add(wizardPriceQuestionIndex, null);
        }

        if (answers.size() > 0) {

            if (isEditing) {
                // Edit mode sends the rebuilt list under this presenter's instance tag, which
                // dispose later uses to release the request.
                stootRepository.updateDemand(getOrCreateInstanceTag(), demandId, answerId, answers, new RepositoryExceptionCallback<Demand>() {
                    @Override
                    public void onSuccess(Demand demand) {
                        isSubmitting = false;
                        ((WizardActivity) view).finishWithResult();
                        setLoading(false);
                    }

                    @Override
                    public void onError(Exception e) {
                        String errorMessage = e.getMessage();
                        if (e instanceof ApiException) {
                            ApiError error = ((ApiException) e).getApiError();

                            if (error != null) {
                                // An ApiException with a null ApiError shows no message at all;
                                // HTTP codes of 500 and above get the generic server message, and
                                // lower codes show the API's own text.
                                switch (error.getKind()) {
                                    case HTTP:
                                        if (error.getErrorCode() >= 500) {
                                            ((WizardActivity) WizardCustomerPresenterImpl.this.view).showErrorResource(R.string.error_server_unavailable);
                                        } else {

                                            ((WizardActivity) WizardCustomerPresenterImpl.this.view).showErrorToast(error.getErrorMessage());
                                        }
                                        break;
                                    case NETWORK:
                                        ((WizardActivity) WizardCustomerPresenterImpl.this.view).showErrorResource(R.string.error_network);
                                        break;
                                    default:
                                        ((WizardActivity) WizardCustomerPresenterImpl.this.view).showErrorResource(R.string.error_unknown);
                                }
                            }
                        } else {
                            ((WizardActivity) WizardCustomerPresenterImpl.this.view).showErrorToast(errorMessage);
                        }
                        isSubmitting = false;
                        setLoading(false);
                    }
                });
            } else {
                // When not editing, no request is made: the view gets the answers directly, or
                // only a completion screen for a guest.
                isSubmitting = false;
                setLoading(false);
                if (isGuest) {
                    this.view.showWizardCompleted();
                } else {

                    this.view.showWizardData(this.currentWizard.getId(), answers, null, null, isGuestAuthenticatedAfterPublishing);
                }
            }

        } else {
            setLoading(false);
            isSubmitting = false;
        }
    }

    @Override
    public void restoreWizard(Wizard wizard, UserAddress userAddress, boolean isGuest) {
        this.isGuest = isGuest;
        loadWizard(wizard, userAddress);
    }

    @Override
    public void loadWizard(Wizard wizard, UserAddress userAddress) {
        this.userAddress = userAddress;
        setLoading(false);
        this.currentWizard = wizard;
        if (currentWizard != null) {
            // ListIterator.remove deletes during iteration without a
            // ConcurrentModificationException; nextIndex() - 1 is the index of the question just
            // returned.
            ListIterator<Question> iterator = currentWizard.getQuestions().listIterator();

            while (iterator.hasNext()) {
                Question question = iterator.next();
                // Mandatory price questions stay in the wizard and are answered like any other
                // question.
                if ("price".equals(question.getType())) {
                    if (!question.isMandatory()) {
                        // Remember where the optional price question was, then drop it from the wizard
                        wizardPriceQuestionIndex = iterator.nextIndex() - 1;
                        iterator.remove();
                    }
                }
            }
        }
        // This second pass runs on the list after the price question was removed, so the index it
        // records is relative to that shorter list.
        if (currentWizard != null) {
            ListIterator<Question> iterator = currentWizard.getQuestions().listIterator();

            while (iterator.hasNext()) {

                Question question = iterator.next();
                if ("location".equals(question.getType())) {
                    // Remember where the location question was, then drop it from the wizard
                    wizardLocationQuestionIndex = iterator.nextIndex() - 1;
                    iterator.remove();
                }
            }
        }

        ((WizardActivity) view).jumpToQuestion(-1);

    }

    @Override
    public void dispose() {
        // Releases the work each repository registered under this presenter's tag, such as a
        // pending updateDemand.
        userRepository.disposeTag(getOrCreateInstanceTag());
        stootRepository.disposeTag(getOrCreateInstanceTag());
    }
}
