/*
 * Holds a wizard question answered with an AnswerText, with an optional caption and length limits.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerText

/**
 * Type defaults to TEXT, so it can be omitted; minLength and maxLength may each be null.
 */
data class QuestionText(
    override val type: Type = Type.TEXT,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    val caption: String?,
    val minLength: Int?,
    val maxLength: Int?,
    override val answer: AnswerText?
): Question<AnswerText>
