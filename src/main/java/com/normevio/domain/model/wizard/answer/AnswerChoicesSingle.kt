/*
 * Single-choice answer whose type defaults to SINGLE_CHOICE; it keeps the same list shape as the
 * multiple form, so both are read through AnswerChoices.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOption

import java.util.ArrayList

data class AnswerChoicesSingle(override val type: Type = Type.SINGLE_CHOICE, override val choices: ArrayList<out AnswerChoiceOption>) : AnswerChoices
