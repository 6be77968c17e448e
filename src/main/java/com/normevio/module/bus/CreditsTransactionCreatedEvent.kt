/*
 * Data class event, so events with equal id, quantity and reason compare equal.
 */
package com.normevio.module.bus

data class CreditsTransactionCreatedEvent(
    val propositionId: String,
    val quantity: Float,
    val reason: String?,
) : BusEvent()
