/*
 * View contract the wizard presenter drives: show the wizard's category, preset answers,
 * proposition, demand and insured flag, then show completion.
 */
package com.normevio.ui.wizard;

import com.normevio.models.Demand;
import com.normevio.models.PropositionDetail;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.views.base.BaseView;

import java.util.ArrayList;

public interface WizardView extends BaseView {

    void showWizardData(String categoryName, ArrayList<Answer> preSetAnswers, final PropositionDetail propositionDetail, final Demand demand, Boolean isInsured);

    void showWizardCompleted();
}
