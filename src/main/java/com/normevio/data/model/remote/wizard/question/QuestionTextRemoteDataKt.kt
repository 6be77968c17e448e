/*
 * Converts a remote text question into the domain QuestionText, copying the caption and both
 * length limits unchanged.
 */
package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionText

// The domain type keeps its own default value.
fun QuestionTextRemoteData.toDomain(): QuestionText {
    // The limits pass through as given, nulls included, while type is dropped and a null answer
    // stays null.
    return QuestionText(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        caption = caption,
        minLength = minLength,
        maxLength = maxLength,
        answer = answer?.toDomain()
    )
}
