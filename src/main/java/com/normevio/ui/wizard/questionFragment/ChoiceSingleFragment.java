package com.normevio.ui.wizard.questionFragment;

import android.os.Bundle;

import com.normevio.models.wizard.answer.AnswerChoicesSingle;
import com.normevio.models.wizard.question.QuestionChoicesSingle;

public class ChoiceSingleFragment extends ChoiceFragment<AnswerChoicesSingle, QuestionChoicesSingle> {




    /**
     * return instance of {@link ChoiceSingleFragment} to display at index, set index as extra value
     */
    public static ChoiceSingleFragment newInstance(int index) {

        Bundle args = new Bundle();
        // Whatever reads the index back must use this same "question_index_key" key.
        args.putInt("question_index_key", index);

        ChoiceSingleFragment questionFragment = new ChoiceSingleFragment();
        // Fragment arguments are kept across recreation, so the index survives it.
        questionFragment.setArguments(args);

        return questionFragment;
    }
}
