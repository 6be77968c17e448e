package com.normevio.domain.model.wizard.question.choice

import com.normevio.domain.model.wizard.ChoiceType

/**
 * A time choice option.
 *
 * @param id id of a choice
 * @param label label of a choice
 */
data class QuestionChoiceOptionTime(
    override val type: ChoiceType = ChoiceType.TIME,
    override val id: String,
    override val label: String,
    val answerFormat: String,
) : QuestionChoiceOption
