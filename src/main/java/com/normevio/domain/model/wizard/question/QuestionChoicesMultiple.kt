/*
 * Multiple-choice wizard question that fills the QuestionChoices contract, with its type
 * defaulting to Type.MULTIPLE_CHOICE.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerChoicesMultiple
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOption

import java.util.ArrayList

/**
 * The answer narrows the interface's AnswerChoices to AnswerChoicesMultiple and stays null until
 * set, while choices keeps the same out-projected list type.
 */
data class QuestionChoicesMultiple(
    override val type: Type = Type.MULTIPLE_CHOICE,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    override val choices: ArrayList<out QuestionChoiceOption>,
    override val answer: AnswerChoicesMultiple?
) : QuestionChoices
