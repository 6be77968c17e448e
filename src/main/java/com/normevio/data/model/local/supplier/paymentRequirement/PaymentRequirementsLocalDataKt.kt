/*
 * Converts the local bundle into the domain PaymentRequirements, converting each of the three
 * items in constructor order.
 */
@file:JvmName("PaymentRequirementsLocalDataKt")

package com.normevio.data.model.local.supplier.paymentRequirement

import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirements

fun PaymentRequirementsLocalData.toDomain() = PaymentRequirements(
    identityCheck.toDomain(),
    idDocument.toDomain(),
    additionalDocument.toDomain()
)
