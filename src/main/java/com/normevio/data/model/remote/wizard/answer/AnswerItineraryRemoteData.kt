/*
 * Itinerary answer payload with a type tag and both a start and an end address.
 */
package com.normevio.data.model.remote.wizard.answer

import com.normevio.data.model.remote.wizard.AnswerRemoteData

data class AnswerItineraryRemoteData(override val type: String, val from: AddressRemoteData, val to: AddressRemoteData) : AnswerRemoteData
