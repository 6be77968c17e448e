/*
 * Holds a wizard question answered with an AnswerPhotos, carrying only the fields shared through
 * Question.
 */
package com.normevio.domain.model.wizard.question

import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.AnswerPhotos

/**
 * Type defaults to PHOTOS, so it can be omitted when constructing.
 */
data class QuestionPhotos(
    override val type: Type = Type.PHOTOS,
    override val isMandatory: Boolean,
    override val questionTitle: String,
    override val answerTitle: String,
    override val heading: String?,
    override val answer: AnswerPhotos?
): Question<AnswerPhotos>
