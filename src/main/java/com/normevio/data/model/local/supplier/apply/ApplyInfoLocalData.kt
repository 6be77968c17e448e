package com.normevio.data.model.local.supplier.apply

import com.normevio.data.model.local.supplier.paymentRequirement.PaymentRequirementsLocalData
import com.normevio.data.model.local.supplier.unavailability.UnavailabilityLocalData
import com.normevio.models.SubscriptionPlan

import java.io.Serializable

/**
 * Serializable, so every field type, including SubscriptionPlan, must also be Serializable or
 * writing it fails.
 */
data class ApplyInfoLocalData(
    val subscriptionPlan: SubscriptionPlan,
    val unavailability: UnavailabilityLocalData,
    val paymentRequirements: PaymentRequirementsLocalData,
): Serializable
