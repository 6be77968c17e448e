/*
 * Represents a date choice option whose type defaults to DATE, with answerFormat held as a plain
 * string.
 */
package com.normevio.domain.model.wizard.question.choice

import com.normevio.domain.model.wizard.ChoiceType

data class QuestionChoiceOptionDate(
    override val type: ChoiceType = ChoiceType.DATE,
    override val id: String,
    override val label: String,
    val answerFormat: String
) : QuestionChoiceOption
