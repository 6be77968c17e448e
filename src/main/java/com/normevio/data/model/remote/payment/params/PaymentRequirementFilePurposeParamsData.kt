/*
 * Wraps one purpose string, which Gson writes under its field name, purpose.
 */
package com.normevio.data.model.remote.payment.params

import java.io.Serializable

data class PaymentRequirementFilePurposeParamsData(
    val purpose: String
) : Serializable
