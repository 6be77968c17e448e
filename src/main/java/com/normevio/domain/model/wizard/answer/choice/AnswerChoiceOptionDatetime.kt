/*
 * Datetime choice option with the same shape as the date option, but type defaults to DATETIME;
 * value stays an unparsed String.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType

data class AnswerChoiceOptionDatetime(
        override val type: ChoiceType = ChoiceType.DATETIME,
        override val id: String,
        override val value: String) : AnswerChoiceOption
