/*
 * Route answer pairing a from and a to Address, with its type defaulting to ITINERARY.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type

data class AnswerItinerary(
        override val type: Type = Type.ITINERARY,
        val from: Address,
        val to: Address
) : Answer
