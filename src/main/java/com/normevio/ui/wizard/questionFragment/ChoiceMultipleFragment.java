/*
 * Ties ChoiceFragment to the AnswerChoicesMultiple and QuestionChoicesMultiple types and adds
 * nothing except the DEFAULT_INDEX constant.
 */
package com.normevio.ui.wizard.questionFragment;

import com.normevio.models.wizard.answer.AnswerChoicesMultiple;
import com.normevio.models.wizard.question.QuestionChoicesMultiple;

public class ChoiceMultipleFragment extends ChoiceFragment<AnswerChoicesMultiple, QuestionChoicesMultiple> {

    public static final int DEFAULT_INDEX = 0;

}
