/*
 * Turns the remote itinerary question into the domain QuestionItinerary, passing both captions
 * through and mapping mandatory to isMandatory.
 */
package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionItinerary

/**
 * The type field is not carried over, and a null answer stays null.
 */
fun QuestionItineraryRemoteData.toDomain() =
    QuestionItinerary(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        fromCaption = fromCaption,
        toCaption = toCaption,
        answer = answer?.toDomain()
    )
