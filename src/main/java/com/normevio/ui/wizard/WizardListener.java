/*
 * Callbacks a wizard fragment uses to tell its host about enabling next, answers, titles, question
 * index and progress changes, reloads, attachment and completion, and to check answers and get the
 * user's address.
 */
package com.normevio.ui.wizard;

import com.normevio.models.UserAddress;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.ui.wizard.questionFragment.WizardFragment;

public interface WizardListener{

    void setNextEnabled(boolean enable);

    void onWizardCompleted();

  void onAnswerSelected(Answer answer );

  void onTitleChanged(String mainTitle, String subtitle);

  void onReloadRequested();

  public void onQuestionIndexChanged(int index);

  void onProgressStepChanged(int newStep);

  void onFragmentAttached(WizardFragment<?, ?> fragment);

    void onQuestionsFinished();

    boolean isAnswerValid(Answer answer);

    UserAddress getUserAddress();
}
