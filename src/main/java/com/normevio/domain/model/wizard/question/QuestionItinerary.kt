/*
 * Holds an itinerary wizard question that adds from and to captions to the shared Question fields,
 * with type defaulting to ITINERARY.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerItinerary

/**
 * Both captions are non-null, unlike heading, so each must be supplied when the question is
 * constructed.
 */
data class QuestionItinerary(
  override val type: Type = Type.ITINERARY,
  override val isMandatory: Boolean,
  override val questionTitle: String,
  override val answerTitle: String,
  override val heading: String?,
  val fromCaption: String,
  val toCaption: String,
  override val answer: AnswerItinerary?
) : Question<AnswerItinerary>
