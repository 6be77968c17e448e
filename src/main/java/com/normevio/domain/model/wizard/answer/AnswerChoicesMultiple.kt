/*
 * Multiple-choice answer whose type defaults to MULTIPLE_CHOICE; its choices list may mix any
 * AnswerChoiceOption subtypes.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceOption

import java.util.ArrayList

data class AnswerChoicesMultiple(override val type: Type = Type.MULTIPLE_CHOICE, override val choices: ArrayList<out AnswerChoiceOption>) : AnswerChoices
