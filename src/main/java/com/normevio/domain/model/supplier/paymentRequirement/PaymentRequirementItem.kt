/*
 * Holds one payment requirement's status with an optional message and error code, serializable for
 * transfer.
 */
package com.normevio.domain.model.supplier.paymentRequirement

import java.io.Serializable

data class PaymentRequirementItem(val status: Status, val message: String?, val errorCode: String?) : Serializable {

    enum class Status {
        NOT_REQUIRED, REQUIRED, PENDING, REJECTED, VALIDATED
    }

}
