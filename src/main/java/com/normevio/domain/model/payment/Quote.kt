package com.normevio.domain.model.payment

import com.normevio.models.PromoCode

/**
 * A payment quote.
 */
data class Quote(val id: String,
                 val originalAmount: Int,
                 val fees: Int,
                 val finalAmount: Int,
                 val promoCode: PromoCode? = null)
