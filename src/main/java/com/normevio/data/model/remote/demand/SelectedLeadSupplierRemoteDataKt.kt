/*
 * Converts a remote supplier entry into the domain SelectedLeadSupplier, keeping the id as is and
 * turning the raw state text into an enum value through getState.
 */
package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.SelectedLeadSupplier

private const val STATE_PENDING = "pending"
private const val STATE_ACCEPTED = "accepted"
private const val STATE_REFUSED = "refused"

/**
 * Matching is exact and case-sensitive, so any other text, such as "Accepted", falls back to
 * PENDING.
 */
private fun getState(state: String) =
        when (state) {
            STATE_PENDING -> SelectedLeadSupplier.State.PENDING
            STATE_ACCEPTED -> SelectedLeadSupplier.State.ACCEPTED
            STATE_REFUSED -> SelectedLeadSupplier.State.REFUSED
            else -> SelectedLeadSupplier.State.PENDING
        }

fun SelectedLeadSupplierRemoteData.toDomain(): SelectedLeadSupplier =
        SelectedLeadSupplier(
                id = this.id,
                state = getState(this.state)
        )
