/*
 * Converts the grouped requirements to domain or local form by mapping each of the three items
 * with its own converter. The arguments are positional and always keep the order identity check,
 * identity document, additional document.
 */
package com.normevio.data.model.remote.supplier.paymentRequirement

import com.normevio.data.model.local.supplier.paymentRequirement.PaymentRequirementsLocalData
import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirements

internal fun PaymentRequirementsRemoteData.toDomain() = PaymentRequirements(
    identityCheck.toDomain(),
    idDocument.toDomain(),
    additionalDocument.toDomain()
)

internal fun PaymentRequirementsRemoteData.toLocal() = PaymentRequirementsLocalData(
    identityCheck.toLocal(),
    idDocument.toLocal(),
    additionalDocument.toLocal()
)
