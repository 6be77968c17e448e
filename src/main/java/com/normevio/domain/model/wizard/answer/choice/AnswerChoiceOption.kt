/*
 * Extends AnswerChoice with a String id; the date, datetime and option-id choice classes implement
 * it.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.wizard.ChoiceType

interface AnswerChoiceOption : AnswerChoice {
    override val type : ChoiceType
    val id: String
    override val value: String
}
