/*
 * Serializable local record of one payment requirement: its State plus an optional message and
 * error code.
 */
package com.normevio.data.model.local.supplier.paymentRequirement

import java.io.Serializable

data class PaymentRequirementItemLocalData(
    val status: State,
    val message: String?,
    val errorCode: String?
) : Serializable {
    enum class State {
        NOT_REQUIRED,
        REQUIRED,
        PENDING,
        REJECTED,
        VALIDATED
    }
}
