package com.normevio.domain.model.wizard.question.choice

import com.normevio.domain.model.wizard.ChoiceType

/**
 * A text choice option.
 *
 * @param id id of a choice
 * @param label label of a choice
 */
data class QuestionChoiceOptionText(
    override val type: ChoiceType = ChoiceType.TEXT,
    override val id: String,
    override val label: String
) : QuestionChoiceOption
