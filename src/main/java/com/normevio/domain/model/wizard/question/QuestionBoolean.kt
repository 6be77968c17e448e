/*
 * Two-valued wizard question whose answer is a nullable AnswerBoolean and whose type defaults to
 * Type.BOOLEAN.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerBoolean

/**
 * falseLabel and trueLabel give the display text for the two answer values, while heading may be
 * null.
 */
data class QuestionBoolean(
    override val type: Type = Type.BOOLEAN,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    val falseLabel: String,
    val trueLabel: String,
    override val answer: AnswerBoolean?
) : Question<AnswerBoolean>
