/*
 * Lists the two purposes a payment requirement file can serve.
 */
package com.normevio.domain.model.payment.params

enum class PaymentRequirementFilePurpose {
    IDENTITY_DOCUMENT,
    ADDITIONAL_DOCUMENT
}
