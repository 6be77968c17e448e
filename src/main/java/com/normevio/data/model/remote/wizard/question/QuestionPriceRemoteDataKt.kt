/*
 * Converts a remote price question into the domain QuestionPrice, copying the caption and both
 * price bounds unchanged.
 */
package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionPrice

// The domain type keeps its own default value.
fun QuestionPriceRemoteData.toDomain(): QuestionPrice {
    // The bounds pass through as given, nulls included, while type is dropped and a null answer
    // stays null.
    return QuestionPrice(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        caption = caption,
        priceMin = priceMin,
        priceMax = priceMax,
        answer = answer?.toDomain()
    )
}
