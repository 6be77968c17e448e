/*
 * Contract for wizard questions that are answered with AnswerChoices and offer a list of options.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.answer.AnswerChoices
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOption

import java.util.ArrayList

interface QuestionChoices : Question<AnswerChoices> {
    /**
     * The out projection accepts a list of any QuestionChoiceOption subtype but allows no adding
     * through this property.
     */
    val choices: ArrayList<out QuestionChoiceOption>
}
