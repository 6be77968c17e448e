/*
 * Gson-mapped pairing of a quote with the card list filled from the JSON key payment_methods.
 */
package com.normevio.data.model.remote.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentMethodQuoteRemoteData(
        val quote: QuoteRemoteData,
        @SerializedName("payment_methods")
        val cards: List<CreditCardRemoteData>
) : Serializable
