/*
 * Intent outcome whose id and clientSecret may be null, while requiresAction is always set.
 */
package com.normevio.domain.model.payment

import java.io.Serializable

data class PaymentIntent(
    val requiresAction: Boolean,
    val paymentIntentId: String?,
    val clientSecret: String?
) : Serializable
