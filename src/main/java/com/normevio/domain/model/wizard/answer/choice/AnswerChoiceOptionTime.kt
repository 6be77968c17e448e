/*
 * Time choice option whose type defaults to ChoiceType.TIME, with the time held as a plain String
 * value.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType

data class AnswerChoiceOptionTime(
    override val type: ChoiceType = ChoiceType.TIME,
    override val id: String,
    override val value: String
) : AnswerChoiceOption
