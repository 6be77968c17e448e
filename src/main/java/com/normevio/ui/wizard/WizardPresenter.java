/*
 * Presenter contract for the question wizard. It starts, restores or loads a wizard, reads and
 * saves answers per step index, and reports step state and navigation. It also submits answers and
 * gives each step's progress value.
 */
package com.normevio.ui.wizard;

import com.normevio.models.PropositionDetail;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.Wizard;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.question.Question;
import com.normevio.views.base.BasePresenter;

import java.util.ArrayList;

public interface WizardPresenter extends BasePresenter {
    String getPackageName();

    /**
     * Starts a wizard with its preset answers, reference, dealer, day difference, proposition,
     * insured flag and address.
     */
    void startWizard(final Wizard wizard,final ArrayList<String> answers, final String reference,final String dealerId,final int formattedDifferenceDays,
                     final PropositionDetail propositionDetail, final boolean isInsured, final UserAddress userAddress);

    void restoreWizard(final Wizard wizard, final UserAddress userAddress, boolean isRestored);

    void loadWizard(Wizard wizard, UserAddress userAddress);

    void setSelectedCategory(String category);

    Question getQuestion(int index);

    void selectCategory(String category);

    void saveAnswer(Answer answer, int index);

    boolean isStepAnswered(int index);

    boolean isStepVisible(int index);

    boolean isStepMandatory(int index);

    boolean isOnLastQuestion();

    int getCurrentStepIndex();

    void submitAnswers();

    boolean isLoading();

    void submitCurrentAnswer();

    void goToStep(int index);

    boolean canGoNext();

    boolean hasPendingChanges();

    UserAddress getUserAddress();

    void goBack();

    boolean hasPreviousStep();

    Wizard getWizard();

    /**
     * The header activity shows this value as progress text and hides the text when it is
     * negative.
     */
    int getStepProgress(int index);
}
