/*
 * Holds one time-type wizard question, together with its optional AnswerTime, through the shared
 * Question contract.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerTime

/**
 * Type defaults to TIME, and minuteStep, heading and answer may each be null.
 */
data class QuestionTime(
    override val type: Type = Type.TIME,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    val minuteStep: Int?,
    override val answer: AnswerTime?
) : Question<AnswerTime>
