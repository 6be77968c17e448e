/*
 * Wizard page for a yes/no question, shown as two single-choice views labelled from the question.
 * Both clicks lead into selectChoice, which toggles the answer. If the tapped value is already
 * stored, the answer is removed and both views are deselected. Otherwise the value is stored,
 * exactly one view is selected and the answer is submitted. setupInput restores a stored value and
 * leaves both views unselected when there is no answer or its value is null.
 */
package com.normevio.ui.wizard.questionFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.normevio.R;
import com.normevio.models.wizard.answer.AnswerBoolean;
import com.normevio.models.wizard.question.QuestionBoolean;
import com.normevio.views.atoms.SingleChoiceView;

public class BooleanFragment extends WizardFragment<AnswerBoolean, QuestionBoolean>{

    @BindView(R.id.trueChoiceSingleVw)
    public SingleChoiceView trueChoiceVw;

    @BindView(R.id.falseChoiceSingleVw)
    public SingleChoiceView falseChoiceVw;


    public static final int DEFAULT_INDEX = 0;


    @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_boolean;
    }

    @Override public void setupInput() {
        trueChoiceVw.setItem(question.getTrueLabel(), false);
        falseChoiceVw.setItem(question.getFalseLabel(), false);

        if (question.hasAnswer()) {
            Boolean value = question.getAnswer().getValue();
            if (value != null) {
                if (value) {
                    trueChoiceVw.setViewSelected(true);
                }else {
                    falseChoiceVw.setViewSelected(true);
                }
            }
        }
    }

    @OnClick(R.id.trueChoiceSingleVw)
    public void onClickTrue() {
        selectChoice(true);
    }

    @OnClick(R.id.falseChoiceSingleVw)
    public void onClickFalse() {
        selectChoice(false);
    }

    /**
     * Example: with true stored, tapping true removes the answer and submits nothing. With true
     * stored, tapping false stores false, selects only the false view and calls submitAnswer.
     */
    public final void selectChoice(boolean choice){
        if (question.hasAnswer()) {
            Boolean value = question.getAnswer().getValue();
            // selecting the current choice again clears the answer
            if (value != null && value == choice) {
                question.removeAnswer();
                trueChoiceVw.setViewSelected(false);
                falseChoiceVw.setViewSelected(false);
                return;
            }
            question.getAnswer().setValue(choice);
        } else {
            question.getAnswer().setValue(choice);
        }
        // The two views always receive opposite states, so only the chosen one stays selected.
        trueChoiceVw.setViewSelected(choice);
        falseChoiceVw.setViewSelected(!choice);
        submitAnswer();
    }
}
