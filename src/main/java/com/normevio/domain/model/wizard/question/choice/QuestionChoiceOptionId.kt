/*
 * Represents a plain choice option that has only an id and a label, with type defaulting to
 * OPTION_ID.
 */
package com.normevio.domain.model.wizard.question.choice

import com.normevio.domain.model.wizard.ChoiceType

data class QuestionChoiceOptionId(
    override val type: ChoiceType = ChoiceType.OPTION_ID,
    override val id: String,
    override val label: String,
) : QuestionChoiceOption
