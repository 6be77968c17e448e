/*
 * Converts a domain MultipleChoiceSurvey into its parcelable UI form. The title and both event
 * strings are copied as they are, and every question is mapped through the private toUI below.
 */
package com.normevio.ui.multipleChoiceSurvey

import com.normevio.domain.model.other.MultipleChoiceSurvey
import com.normevio.domain.model.other.MultipleChoiceSurveyQuestion

fun MultipleChoiceSurvey.toMultipleChoiceSurveyUI(): MultipleChoiceSurveyUI {
    return MultipleChoiceSurveyUI(
            title = title,
            questions = questions.map { it.toUI() },
            screenEvent = screenEvent,
            actionEvent = actionEvent
    )
}

// A question starts with no entered text.
private fun MultipleChoiceSurveyQuestion.toUI(): MultipleChoiceSurveyQuestionUI {
    return MultipleChoiceSurveyQuestionUI(key, value, null, hasTextField)
}
