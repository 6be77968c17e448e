/*
 * Describes a zone-type wizard question that carries radius limits and an optional AnswerZone,
 * implementing the Question contract.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerZone

/**
 * Type defaults to ZONE, and the three radius values are stored exactly as given.
 */
data class QuestionZone(
    override val type: Type = Type.ZONE,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    val radiusMin: Int,
    val radiusMax: Int,
    val radiusDefault: Int,
    override val answer: AnswerZone?
) : Question<AnswerZone>
