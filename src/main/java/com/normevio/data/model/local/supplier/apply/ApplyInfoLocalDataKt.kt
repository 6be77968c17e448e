package com.normevio.data.model.local.supplier.apply

import com.normevio.data.model.local.supplier.paymentRequirement.toDomain
import com.normevio.data.model.local.supplier.unavailability.toDomain
import com.normevio.domain.model.supplier.apply.ApplyInfo

/**
 * subscriptionPlan is passed through unconverted; only unavailability and paymentRequirements need
 * mapping to domain types.
 */
fun ApplyInfoLocalData.toDomain(): ApplyInfo {
    return ApplyInfo(
        subscriptionPlan = subscriptionPlan,
        unavailability = unavailability.toDomain(),
        paymentRequirements = paymentRequirements.toDomain()
    )
}
