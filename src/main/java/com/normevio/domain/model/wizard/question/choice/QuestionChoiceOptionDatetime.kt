/*
 * Represents a datetime choice option whose type defaults to DATETIME, keeping an answerFormat
 * string alongside id and label.
 */
package com.normevio.domain.model.wizard.question.choice

import com.normevio.domain.model.wizard.ChoiceType

data class QuestionChoiceOptionDatetime(
    override val type: ChoiceType = ChoiceType.DATETIME,
    override val id: String,
    override val label: String,
    val answerFormat: String
) : QuestionChoiceOption
