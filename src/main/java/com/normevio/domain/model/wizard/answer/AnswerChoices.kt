/*
 * Common shape for answers built from a list of chosen options, implemented by the single and
 * multiple choice answers.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOption

import java.util.ArrayList

interface AnswerChoices : Answer {
    override val type: Type
    /**
     * The out projection accepts lists of any AnswerChoiceOption subtype, readable but not
     * writable through this property.
     */
    val choices: ArrayList<out AnswerChoiceOption>
}
