/*
 * Shared base for wizard pages whose question is a list of choices. The choices are shown in a
 * vertical RecyclerView through a WizardChoiceAdapter, and this fragment is passed to the adapter
 * as its ChoiceListener. Subclasses only fix the answer and question types.
 */
package com.normevio.ui.wizard.questionFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.models.wizard.answer.AnswerChoices;
import com.normevio.models.wizard.question.QuestionChoices;
import com.normevio.ui.wizard.choices.WizardChoiceAdapter;

public abstract class ChoiceFragment<V extends AnswerChoices, T extends QuestionChoices<V>> extends WizardFragment<V, T> implements WizardChoiceAdapter.ChoiceListener {

    @BindView(R.id.recyclerVw)
    public RecyclerView recyclerView;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_wizard_choice;
    }

    @Override
    public void setupInput() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (question.hasAnswer()) {
            // restore saved answers onto their matching choices
            for (Answer answer : question.getAnswer().getAnswers()) {
                // For each saved answer, the first choice with an equal id receives it and the
                // break ends the scan. An answer whose id matches no choice is left unattached.
                // Each saved answer needs a non-null id for equals.
                for (int i = 0; i < question.size(); i++) {
                    if (answer.getId().equals(question.getQuestion(i).getId())) {
                        question.getQuestion(i).setAnswer(answer);
                        break;
                    }
                }
            }
        }
        // The adapter is built after the answers are restored, so it sees the restored selections.
        WizardChoiceAdapter adapter = new WizardChoiceAdapter(getContext(), this, question);
        recyclerView.setAdapter(adapter);
    }

}
