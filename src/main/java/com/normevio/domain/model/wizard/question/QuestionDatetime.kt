/*
 * Holds a date-and-time wizard question whose type defaults to DATETIME and whose AnswerDatetime
 * answer may be null.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerDatetime

/**
 * minuteStep is the only field beyond the Question contract; it may be null and is not
 * range-checked here.
 */
data class QuestionDatetime(
  override val type: Type = Type.DATETIME,
  override val isMandatory: Boolean,
  override val questionTitle: String,
  override val answerTitle: String,
  override val heading: String?,
  val minuteStep: Int?,
  override val answer: AnswerDatetime?
) : Question<AnswerDatetime>
