/*
 * Holds a single-choice wizard question with its titles, its list of options and an optional
 * AnswerChoicesSingle.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerChoicesSingle
import com.normevio.domain.model.wizard.question.choice.QuestionChoiceOption
import java.util.ArrayList

/**
 * choices uses an out projection, so a list of any option subtype can be passed in, but nothing
 * can be added to it through this property.
 */
data class QuestionChoicesSingle(
  override val type: Type = Type.SINGLE_CHOICE,
  override val isMandatory: Boolean,
  override val questionTitle: String,
  override val answerTitle: String,
  override val heading: String?,
  override val choices: ArrayList<out QuestionChoiceOption>,
  override val answer: AnswerChoicesSingle?
) : QuestionChoices
