package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType

/*
    Classes des réponses choices
 */

data class AnswerChoiceOptionId(
    override val type: ChoiceType = ChoiceType.OPTION_ID,
    override val id: String,
    override val value: String) : AnswerChoiceOption
