package com.normevio.data.model.remote.demand

import com.normevio.data.model.remote.proposition.toDomain
import com.normevio.domain.model.demand.Slot

private const val OPEN = "open"
private const val BOOKED = "booked"
private const val APPLIED = "applied"
private const val DELETED = "deleted"
private const val CANCELLED = "cancelled"
private const val ACHIEVED = "achieved"
private const val FULL = "full"
private const val NEW = "new"


/**
 * Text matching none of the eight constants maps to OPEN, so an unrecognised server state reads as
 * an open slot.
 */
private fun getState(state: String) =
    when (state) {
        OPEN -> Slot.State.OPEN
        BOOKED -> Slot.State.BOOKED
        APPLIED -> Slot.State.APPLIED
        DELETED -> Slot.State.DELETED
        CANCELLED -> Slot.State.CANCELLED
        ACHIEVED -> Slot.State.ACHIEVED
        FULL -> Slot.State.FULL
        NEW -> Slot.State.NEW
        else -> Slot.State.OPEN
    }



fun SlotRemoteData.toDomain(): Slot =
        Slot(
                state = getState(this.state),
                remainingSlots = this.remainingSlots,
                proposition = this.proposition?.toDomain()
        )
