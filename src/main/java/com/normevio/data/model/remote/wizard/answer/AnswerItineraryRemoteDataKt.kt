/*
 * Builds the domain itinerary by converting the from and to addresses separately.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.domain.model.wizard.answer.AnswerItinerary

fun AnswerItineraryRemoteData.toDomain() : AnswerItinerary = AnswerItinerary(
    from = this.from.toDomain(),
    to = this.to.toDomain()
)
