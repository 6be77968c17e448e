/*
 * Gson model for a supplier's apply data. The JSON key "verifications_status" fills
 * paymentRequirements. Java serialization of an instance also needs its nested values to be
 * serializable.
 */
package com.normevio.data.model.remote.supplier.apply

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.supplier.paymentRequirement.PaymentRequirementsRemoteData
import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityRemoteData
import java.io.Serializable

/**
 * Gson can leave these non-null properties null when a key is missing.
 */
data class ApplyInfoRemoteData(
    @SerializedName("subscription_plan") val subscriptionPlan: SubscriptionPlanRemoteData,
    @SerializedName("unavailabilities") val unavailability: UnavailabilityRemoteData,
    @SerializedName("verifications_status") val paymentRequirements: PaymentRequirementsRemoteData,
) : Serializable
