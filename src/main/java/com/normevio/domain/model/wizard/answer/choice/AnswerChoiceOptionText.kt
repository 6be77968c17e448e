/*
 * Text choice option whose type defaults to ChoiceType.TEXT, so callers pass only id and value.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType

data class AnswerChoiceOptionText(
    override val type: ChoiceType = ChoiceType.TEXT,
    override val id: String,
    override val value: String
) : AnswerChoiceOption
