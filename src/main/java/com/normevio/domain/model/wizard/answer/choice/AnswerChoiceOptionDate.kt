/*
 * Date choice option holding id and value as Strings, with type defaulting to DATE; the date is
 * not parsed here.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType

data class AnswerChoiceOptionDate(
        override val type: ChoiceType = ChoiceType.DATE,
        override val id: String,
        override val value: String) : AnswerChoiceOption
