/*
 * Presenter for the supplier proposition wizard, which loads a wizard of questions and submits its
 * answers. In a new flow, the wizard is fetched from StootRepository once a category is chosen,
 * with the demand's price sent in cents. In an edit flow, startWizard hands in an existing wizard
 * and jumps to a given question. submitAnswers gathers one slot per question and picks one of
 * three repository calls from editMode and isUpdate. The view is cast to WizardActivity, and to
 * WizardSupplierPropositionActivity for submission; loading, submitting, editMode and isUpdate are
 * plain fields that Icepick does not save.
 */
package com.normevio.ui.wizard.supplier.proposition;

import com.normevio.R;
import com.normevio.models.Demand;
import com.normevio.models.Price;
import com.normevio.models.PropositionDetail;
import com.normevio.models.SupplierCategory;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.Wizard;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.answer.AnswerPrice;
import com.normevio.models.wizard.question.Question;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.repositories.exceptions.ApiError;
import com.normevio.repositories.exceptions.ApiException;
import com.normevio.ui.wizard.WizardActivity;
import com.normevio.utils.UtilsKeyboard;
import com.normevio.views.base.BasePresenterViewImpl;
import com.normevio.views.custom.LoadingView;

import icepick.State;

import java.util.ArrayList;

public class WizardSupplierPropositionPresenterImpl extends BasePresenterViewImpl implements WizardSupplierPropositionPresenter {

    public UserRepository userRepository;
    /**
     * Must be set through setDemand before a category is chosen or new answers are submitted,
     * since both read it.
     */
    @State
    public Demand demand;
    public WizardSupplierPropositionView view;
    public boolean loading;

    @State
    public Wizard wizard;

    @State
    public UserAddress userAddress;

    public StootRepository stootRepository;
    public ConfigRepository configRepository;
    /**
     * Blocks a second run of submitAnswers; handleError clears it on errors, and the edit calls
     * clear it on success.
     */
    public boolean submitting;

    @State
    public SupplierCategory supplierCategory;

    @State
    public String demandId;
    @State
    public String answerId;

    @State
    public PropositionDetail propositionDetail;
    /**
     * Set only by startWizard; it routes submission to the update calls, makes isOnLastQuestion
     * true and makes hasPendingChanges false.
     */
    public boolean editMode;
    /**
     * Within edit mode, picks updatePropositionAnswers keyed by answerId over
     * updatePropositionWithAnswers keyed by propositionDetail's id.
     */
    public boolean isUpdate;

    public WizardSupplierPropositionPresenterImpl(WizardSupplierPropositionView view, StootRepository stootRepository, UserRepository userRepository, ConfigRepository configRepository) {
        super(view);
        this.view = view;
        this.stootRepository = stootRepository;
        this.userRepository = userRepository;
        this.configRepository = configRepository;
    }

    @Override
    public void loadWizard(Wizard wizard, UserAddress userAddress) {
        this.userAddress = userAddress;
        if (wizard != null) {
            this.wizard = wizard;
            ((WizardActivity) this.view).jumpToQuestion(-1);
        } else if (this.wizard != null) {
            ((WizardActivity) this.view).advanceQuestion();
            return;
        }

    }

    @Override
    public void selectCategory(String id) {
        // Fetches only while no wizard is loaded, so later category picks are ignored; loading is
        // cleared on both success and error.
        if (wizard == null) {
            setLoading(true);

            stootRepository.getWizardStep(getOrCreateInstanceTag(), id, parsePriceToCents(demand.getPriceUnit()), new RepositoryExceptionCallback<Wizard>() {
                @Override
                public void onSuccess(Wizard result) {
                    loadWizard(result, userAddress);
                    setLoading(false);
                }

                @Override
                public void onError(Exception error) {
                    handleError(WizardSupplierPropositionPresenterImpl.this, error);
                    setLoading(false);
                }
            });
        }
    }

    @Override
    public void setDemand(Demand demand) {
        this.demand = demand;
    }

    /**
     * forAskMore is ignored, so restoring works exactly like loading.
     */
    @Override
    public void restoreWizard(Wizard wizard, UserAddress userAddress, boolean forAskMore) {
        loadWizard(wizard, userAddress);
    }
    @Override
    public void startWizard(Wizard wizard, ArrayList<String> userCategories, String demandId, String answerId, int questionIndex
            , PropositionDetail propositionDetail, boolean isUpdate, UserAddress userAddress) {
        editMode = true;
        this.wizard = wizard;
        this.userAddress = userAddress;
        this.demandId = demandId;
        this.answerId = answerId;
        this.propositionDetail = propositionDetail;
        this.isUpdate = isUpdate;

        // The index is stored one lower (3 becomes 2) before advanceQuestion is called; a negative
        // index leaves the activity's index as it is.
        if (questionIndex >= 0) {
            ((WizardActivity) view).questionIndex = questionIndex - 1;
        }
        ((WizardActivity) view).advanceQuestion();
    }

    @Override
    public void saveAnswer(Answer answer, int questionIndex) {
    }

    @Override
    public Question getQuestion(int questionIndex) {
        // Out-of-range indexes and a missing wizard both give null, which submitAnswers turns into
        // a null slot.
        if (wizard != null && questionIndex >= 0 && questionIndex < wizard.size()) {
            return wizard.getQuestion(questionIndex);
        } else {
            return null;
        }
    }

    @Override
    public boolean isOnLastQuestion() {
        // In edit mode every step reports as the last one, whatever the index.
        return editMode;
    }

    @Override
    public void submitAnswers() {
        // Repeat calls do nothing while a submission is in flight.
        if (!submitting) {
            submitting = true;
            setLoading(true);

            Price price = new Price();

            final ArrayList<Answer> answers = new ArrayList<>();
            // One entry per question keeps answers aligned with question indexes: unanswered or
            // invalid questions give null, so three questions with the second skipped yield [a,
            // null, c].
            for (int i = 0; i < wizard.size(); i++) {
                Question question = getQuestion(i);
                if (question != null && question.hasAnswer() && question.getAnswer().isValid()) {
                    answers.add(question.getAnswer());
                    if ("price".equals(question.getType())) {
                        price.setTotalPrice(Math.round(((AnswerPrice) question.getAnswer()).getValue()));
                    }
                } else {
                    answers.add(null);
                }
            }

            // Only a wizard with no questions yields no answers; in that case loading and
            // submitting are simply reset.
            if (answers.size() > 0) {
                UtilsKeyboard.hideKeyboard((WizardSupplierPropositionActivity) view);
                if (editMode) {
                    if (isUpdate){
                        stootRepository.updatePropositionAnswers(getOrCreateInstanceTag(), answerId, answers, wizard.getId(), new RepositoryExceptionCallback<PropositionDetail>() {
                            @Override
                            public void onError(Exception error) {
                                handleError(WizardSupplierPropositionPresenterImpl.this, error);
                                setLoading(false);
                            }

                            @Override
                            public void onSuccess(PropositionDetail result) {
                                submitting = false;
                                ((WizardActivity) view).finishWithResult();
                                setLoading(false);
                            }
                        });
                    }else {
                        stootRepository.updatePropositionWithAnswers(getOrCreateInstanceTag(), propositionDetail.getId(), answers, new RepositoryExceptionCallback<PropositionDetail>() {
                            @Override
                            public void onError(Exception error) {
                                handleError(WizardSupplierPropositionPresenterImpl.this, error);
                                setLoading(false);
                            }

                            @Override
                            public void onSuccess(PropositionDetail result) {
                                submitting = false;
                                ((WizardActivity) view).finishWithResult();
                                setLoading(false);
                            }
                        });

                    }
                }else {
                    // New proposition: the answers go out with the wizard, demand and demand owner
                    // ids, and on success the result is kept and passed to the activity for
                    // display.
                    stootRepository.submitPropositionAnswers(getOrCreateInstanceTag(), answers, wizard.getId(), demand.getId(), demand.getUser().getId(), new RepositoryExceptionCallback<PropositionDetail>() {
                        @Override
                        public void onError(Exception error) {
                            setLoading(false);
                            handleError(WizardSupplierPropositionPresenterImpl.this, error);
                        }

                        @Override
                        public void onSuccess(PropositionDetail result) {
                            propositionDetail = result;
                            ((WizardSupplierPropositionActivity) view).showWizardData(demand != null ? demand.getId() : null, answers, result, demand, false);
                        }
                    });
                }
            } else {
                setLoading(false);
                submitting = false;
            }
        }
    }

    /**
     * Maps errors to messages. HTTP 500 and above (503, for example) shows the server-unavailable
     * text, while lower HTTP codes such as 404 show the server's message. Network and other kinds
     * show fixed texts, and a non-API exception shows its own message. An ApiException with no
     * ApiError shows nothing, and submitting is always reset so submitAnswers can run again.
     */
    public static void handleError(WizardSupplierPropositionPresenterImpl self, Exception e) {
        if (e instanceof ApiException) {
            ApiError error = ((ApiException) e).getApiError();
            if (error != null) {
                switch (error.getKind()) {
                    case HTTP:
                        if (error.getErrorCode() >= 500) {
                            ((WizardActivity) self.view).showErrorResource(R.string.error_server_unavailable);
                        } else {
                            ((WizardActivity) self.view).showErrorToast(error.getErrorMessage());
                        }
                        break;
                    case NETWORK:
                        ((WizardActivity) self.view).showErrorResource(R.string.error_network);
                        break;
                    default:
                        ((WizardActivity) self.view).showErrorResource(R.string.error_unknown);
                        break;
                }
            }
        } else {
            ((WizardActivity) self.view).showErrorToast(e.getMessage());
        }
        self.submitting = false;
    }

    @Override
    public String getPackageName() {
        return wizard != null ? wizard.getPackageName() : null;
    }

    @Override
    public boolean hasPreviousStep() {
        return wizard != null;
    }

    @Override
    public boolean isStepMandatory(int stepIndex) {
        // False when no wizard is loaded.
        return wizard != null && wizard.getQuestion(stepIndex) != null && wizard.getQuestion(stepIndex).isMandatory();
    }

    @Override
    public void goToStep(int stepIndex) {
        // Progress tracking is reported only for indexes inside the wizard.
        if (stepIndex >= 0 && wizard != null && wizard.size() > stepIndex) {
            ((WizardActivity) view).trackQuestionProgress(
                    isStepAnswered(stepIndex),
                    wizard.getQuestion(stepIndex).isMandatory(),
                    wizard.getQuestion(stepIndex).getQuestionTitle(),
                    wizard.getQuestion(stepIndex).getAnswerTitle()
            );
        }
    }

    @Override
    public boolean isStepAnswered(int stepIndex) {
        // True only for the final index: with five questions, only step 4 counts as answered.
        return wizard != null && wizard.size() == stepIndex + 1;
    }

    /**
     * Converts a decimal price string to cents, truncating toward zero: "12.5" gives 1250, while
     * null, empty or unparsable text gives 0.
     */
    public final int parsePriceToCents(String stringPrice) {
        try {
            if (stringPrice != null && !stringPrice.isEmpty()) {
                float value = Float.parseFloat(stringPrice);
                return (int) (value * 100);
            }
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    @Override
    public void goBack() {
    }

    @Override
    public void submitCurrentAnswer() {
    }

    @Override
    public boolean canGoNext() {
        return false;
    }

    @Override
    public boolean isStepVisible(int stepIndex) {
        return true;
    }

    @Override
    public int getStepProgress(int stepIndex) {
        return -1;
    }

    @Override
    public int getCurrentStepIndex() {
        // Reports one past the last question: 5 for a five-question wizard, 0 with no wizard.
        return wizard != null ? wizard.size() : 0;
    }

    /**
     * Shows or hides the activity's loading view and raises it above its siblings; the flag is
     * recorded even when no loading view exists.
     */
    public final void setLoading(boolean loading) {
        WizardActivity activity = (WizardActivity) view;
        LoadingView loadingView = activity.loadingView;
        if (loadingView != null) {
            loadingView.setLoading(loading);
            activity.loadingView.bringToFront();
        }
        this.loading = loading;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public UserAddress getUserAddress() {
        // Read from the user repository, not from the userAddress field.
        return userRepository.getUserAddress();
    }

    @Override
    public void setSelectedCategory(String id) {
        // Same fetch as selectCategory; nothing happens once a wizard is loaded.
        if (this.wizard == null) {
            setLoading(true);

            stootRepository.getWizardStep(getOrCreateInstanceTag(), id, parsePriceToCents(demand.getPriceUnit()), new RepositoryExceptionCallback<Wizard>() {
                @Override
                public void onSuccess(Wizard result) {
                    loadWizard(result, userAddress);
                    setLoading(false);
                }

                @Override
                public void onError(Exception error) {
                    handleError(WizardSupplierPropositionPresenterImpl.this, error);
                    setLoading(false);
                }
            });
        }
    }

    @Override
    public void dispose() {
        // Hands both repositories the same instance tag that every request here was made with.
        userRepository.disposeTag(getOrCreateInstanceTag());
        stootRepository.disposeTag(getOrCreateInstanceTag());
    }

    @Override
    public Wizard getWizard() {
        return wizard;
    }

    @Override
    public boolean hasPendingChanges() {
        // Only the new-proposition flow reports unsaved changes.
        return !editMode;
    }
}
