/*
 * Formats a promo code's amount through UtilsPrice, passing false as the symbol flag.
 */
@file:JvmName("PromoCodeKt")

package com.normevio.models

import com.normevio.utils.UtilsPrice

fun PromoCode.formattedAmount(): String = UtilsPrice.formatPriceOptionalSymbol(amount, false)
