/*
 * Groups a subscription plan, an unavailability and payment requirements into one Serializable
 * value, so the three can be passed together.
 */
package com.normevio.domain.model.supplier.apply

import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirements
import com.normevio.domain.model.supplier.unavailability.Unavailability
import com.normevio.models.SubscriptionPlan
import java.io.Serializable

data class ApplyInfo(
    val subscriptionPlan: SubscriptionPlan,
    val unavailability: Unavailability,
    val paymentRequirements: PaymentRequirements
) : Serializable
