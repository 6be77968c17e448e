/*
 * Serializable result that pairs an optional proposition with optional payment-intent UI state.
 */
package com.normevio.ui.booking.model

import com.normevio.models.Proposition
import java.io.Serializable

data class PaymentResultUI(
    val proposition: Proposition?,
    val paymentIntentUI: PaymentIntentUI?
) : Serializable
