/*
 * Holds a wizard question answered with an AnswerLocation, plus an optional caption beyond the
 * shared Question fields.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerLocation

/**
 * Type defaults to LOCATION, so it can be omitted; heading, caption and answer may be null.
 */
data class QuestionLocation(
    override val type: Type = Type.LOCATION,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    // Location Fields
    val caption: String?,
    override val answer: AnswerLocation?
): Question<AnswerLocation>
