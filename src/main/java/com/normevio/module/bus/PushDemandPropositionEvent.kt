/*
 * Data class event with a nullable demand id, compared by value in equals.
 */
package com.normevio.module.bus

data class PushDemandPropositionEvent(val demandId: String?) : BusEvent()
