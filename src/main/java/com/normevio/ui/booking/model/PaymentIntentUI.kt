/*
 * Serializable payment-intent state: action-required flag, plus optional intent ID and client
 * secret.
 */
package com.normevio.ui.booking.model

import java.io.Serializable

data class PaymentIntentUI(
    val requiresAction: Boolean,
    val paymentIntentId: String?,
    val clientSecret: String?
) : Serializable
