/*
 * Two mappers copy the same four fields: one into the domain PromoCode by name, the other into
 * models.PromoCode positionally.
 */
package com.normevio.data.model.remote.payment

import com.normevio.domain.model.proposition.PromoCode

fun PromoCodeRemoteData.toDomain(): PromoCode = PromoCode(id = id, code = code, name = name, amount = amount)

fun PromoCodeRemoteData.toDomainOld(): com.normevio.models.PromoCode = com.normevio.models.PromoCode(id, code, name, amount)
