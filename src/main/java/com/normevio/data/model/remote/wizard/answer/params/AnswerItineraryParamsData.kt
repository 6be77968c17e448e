/*
 * An itinerary answer that carries a start address and an end address, each with its own
 * coordinates.
 */
package com.normevio.data.model.remote.wizard.answer.params

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerItineraryParamsData(
    override val type : String,
    val from: AddressParamsData,
    val to: AddressParamsData
) : AnswerRemoteData
