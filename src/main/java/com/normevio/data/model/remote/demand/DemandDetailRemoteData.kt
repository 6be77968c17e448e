/*
 * Holds one demand's detail as Gson decodes it from JSON, with nested user, wizard answer, slot,
 * action, subscription plan, lead supplier and redispatch records in one value. Being Serializable
 * lets the whole object go through Java serialization, which works only if every nested type is
 * Serializable too.
 */
package com.normevio.data.model.remote.demand

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.supplier.apply.SubscriptionPlanRemoteData
import com.normevio.data.model.remote.user.UserRemoteData
import com.normevio.data.model.remote.wizard.AnswerWizardRemoteData
import java.io.Serializable
import java.util.Date

/**
 * SerializedName maps snake_case keys onto differently named properties, such as unit_price to
 * priceUnit, while keys like lat keep their own name. Gson sets fields reflectively, so a missing
 * key can leave null in a non-null property.
 */
data class DemandDetailRemoteData(
    val id: String,
    @SerializedName("answer_id") val answerId: String,
    @SerializedName("package_id") val packageId: String,
    val visibility: String,
    val state: String,
    @SerializedName("workflow_state") val workflowState: String,
    val user: UserRemoteData,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    val title: String,
    val address: String?,
    val city: String?,
    val lat: Double,
    val lng: Double,
    @SerializedName("unit_price") val priceUnit: String,
    @SerializedName("share_url") val shareUrl: String,
    @SerializedName("notifications_count") val notificationsCount: Int,
    val followed: Boolean,
    val evaluated: Boolean,
    @SerializedName("answer_wizard") val wizardAnswers: AnswerWizardRemoteData,
    @SerializedName("proposition_count") val propositionCount: Int,
    val slots: SlotRemoteData?,
    val actions: ActionsRemoteData?,
    @SerializedName("subscription_plan") val subscriptionPlan: SubscriptionPlanRemoteData?,
    @SerializedName("lead_credits_cost") val leadCreditsCost: Float,
    @SerializedName("lead_suppliers_count") val leadSupplierCount: Int,
    @SerializedName("lead_suppliers_ids") val leadSupplierIds: List<String>,
    @SerializedName("lead_suppliers") val leadSuppliers: List<SelectedLeadSupplierRemoteData>,
    val redispatch: DispatchRemoteData?,
    @SerializedName("payout_at") val payoutAt: Date?
) : Serializable
