/*
 * Turns an Int amount into display text by delegating to UtilsPrice.
 */
package com.normevio.ui.booking.model

import com.normevio.utils.UtilsPrice

fun Int.toDisplayPrice(): String {
    return UtilsPrice.formatPriceOptionalSymbol(this, false)
}
