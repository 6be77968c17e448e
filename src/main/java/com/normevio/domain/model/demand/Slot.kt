/*
 * Carries a slot's state with an optional remaining-slot count and Proposition.
 */
package com.normevio.domain.model.demand

import com.normevio.domain.model.proposition.Proposition
import java.io.Serializable

data class Slot(
    val state: State,
    val remainingSlots: Int?,
    val proposition: Proposition?
) : Serializable {
    /**
     * Separate from the package-level State enum, so it is referenced as Slot.State.
     */
    enum class State {
        NEW,
        OPEN,
        FULL,
        APPLIED,
        BOOKED,
        ACHIEVED,
        CANCELLED,
        DELETED
    }
}
