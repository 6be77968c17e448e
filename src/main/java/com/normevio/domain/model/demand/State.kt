/*
 * Five-value top-level state enum; every name also appears in Slot.State.
 */
package com.normevio.domain.model.demand

enum class State {
    ACHIEVED,
    BOOKED,
    CANCELLED,
    DELETED,
    OPEN
}
