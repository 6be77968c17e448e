/*
 * Links a supplier id to its selection state: accepted, pending or refused.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

data class SelectedLeadSupplier(
    val id: String,
    val state: State
) : Serializable {
    enum class State {
        ACCEPTED,
        PENDING,
        REFUSED
    }
}
