/*
 * Converts a remote price into the domain Price, copying each amount unchanged.
 */
package com.normevio.data.model.remote.proposition

import com.normevio.data.model.remote.payment.toDomain
import com.normevio.domain.model.proposition.Price

fun PriceRemoteData.toDomain(): Price =
  Price(
    initialPrice = this.initialPrice,
    fees = this.fees,
    totalPrice = this.totalPrice,
    duePrice = this.duePrice,
    promoCode = this.promoCode?.toDomain()
  )
