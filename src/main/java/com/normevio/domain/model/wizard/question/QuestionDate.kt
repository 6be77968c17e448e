/*
 * Holds a date question for the wizard: a mandatory flag, titles, an optional heading and an
 * optional AnswerDate, with type defaulting to DATE.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerDate

data class QuestionDate(
  override val type: Type = Type.DATE,
  override val isMandatory: Boolean,
  override val questionTitle: String,
  override val answerTitle: String,
  override val heading: String?,
  override val answer: AnswerDate?
) : Question<AnswerDate>
