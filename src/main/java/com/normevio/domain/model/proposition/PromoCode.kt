/*
 * Describes a promo code whose id, code and name may be null, and formats its integer amount
 * through UtilsPrice.
 */
package com.normevio.domain.model.proposition

import com.normevio.utils.UtilsPrice
import java.io.Serializable

data class PromoCode(
    val id: String?,
    val code: String?,
    val name: String?,
    val amount: Int
) : Serializable

fun PromoCode.formattedAmount(): String =
    UtilsPrice.formatPriceOptionalSymbol(amount, false)
