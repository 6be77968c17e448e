/*
 * Builds the domain survey by copying the scalar fields and mapping each question, in list order,
 * through key, value and hasTextField as positional arguments; an empty list maps to an empty one.
 */
package com.normevio.data.model.remote.other

import com.normevio.domain.model.other.MultipleChoiceSurvey
import com.normevio.domain.model.other.MultipleChoiceSurveyQuestion

fun MultipleChoiceSurveyRemoteData.toDomain() = MultipleChoiceSurvey(
    title = title,
    questions = questions
        .map { MultipleChoiceSurveyQuestion(it.key, it.value, it.hasTextField) },
    screenEvent = screenEvent,
    actionEvent = actionEvent
)
