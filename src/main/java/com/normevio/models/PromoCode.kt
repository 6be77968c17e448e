/*
 * Serializable promo code record; amount defaults to 0 when not given.
 */
package com.normevio.models

import java.io.Serializable

data class PromoCode(val id: String?,
                     val code: String?,
                     val name: String?,
                     val amount: Int = 0): Serializable
