/*
 * Maps a Gson-deserialized, Serializable demand record, with JSON keys set by @SerializedName, and
 * derives read-only views from its nested slots, actions and visibility. Extension functions at
 * the end answer questions about one given user id. Address disclosure depends on two things: the
 * full address shows only when a slot proposition exists and state is "booked" or "achieved".
 * Otherwise addressLine gives the city, or an empty string. The Localized and ChronologicalDate
 * overrides expose the private coordinates and the update date.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.demand.CreditTransactionRemoteData
import com.normevio.descriptors.WorkflowState
import com.normevio.models.servicepackaged.PackageCategory
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.text.DecimalFormat

/**
 * Unlike every other property, leadSuppliers, subscriptionPlan, dispatch and creditTransaction
 * have no defaults, so direct constructor calls must pass them, even as null.
 */
data class Demand(
    val id: String,
    val title: String,
    val user: User,
    @SerializedName("answer_id")
    val answerId: String? = null,
    @SerializedName("package_id")
    val packageId: String? = null,
    @SerializedName("created_at")
    val createdAt: Date? = null,
    @SerializedName("published_at")
    val publishedAt: Date? = null,
    @SerializedName("updated_at")
    private val updatedAt: Date? = null,
    val address: String? = null,
    val city: String? = null,
    var state: String? = null,
    val visibility: Visibility = Visibility.PUBLIC,
    @SerializedName("lead_suppliers_count")
    val leadSupplierCount: Int = 0,
    @SerializedName("lead_credits_cost")
    val leadCreditsCost: Float = 0.0f,
    @SerializedName("unit_price")
    val priceUnit: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null,
    @SerializedName("lat")
    private val latitude: Double = 0.0,
    @SerializedName("lng")
    private val longitude: Double = 0.0,
    @SerializedName("proposition_count")
    val propositionCount: Int = 0,
    @SerializedName("notifications_count")
    var notificationsCount: Int = 0,
    @SerializedName("followed")
    var isFollowed: Boolean = false,
    @SerializedName("evaluated")
    var isEvaluated: Boolean = false,
    @SerializedName("package")
    val packageCategory: PackageCategory? = null,
    @SerializedName("answer_wizard")
    val detailAnswers: DetailAnswers? = null,
    var actions: Actions? = null,
    val slots: Slot? = null,
    @SerializedName("payout_at")
    val payoutAt: Date? = null,
    @SerializedName("workflow_state")
    val workflowState: WorkflowState = WorkflowState.DEMAND_PUBLISHED,
    @SerializedName("lead_suppliers")
    val leadSuppliers: List<SelectedLeadSupplier>?,
    @SerializedName("subscription_plan")
    val subscriptionPlan: SubscriptionPlan?,
    @SerializedName("redispatch")
    val dispatch: Dispatch?,
    @SerializedName("credits_transaction")
    val creditTransaction: CreditTransactionRemoteData?
) : Serializable, Localized, ChronologicalDate {
    companion object {
        const val MINIMUM_SLOTS = 1
    }

    // The JSON values are the lowercase names. isPublic counts RESTRICTED as public, and isLead
    // matches only LEAD.
    enum class Visibility {
        @SerializedName("public")
        PUBLIC,
        @SerializedName("private")
        PRIVATE,
        @SerializedName("lead")
        LEAD,
        @SerializedName("restricted")
        RESTRICTED
    }

    val customerId: String
        get() = user.id

    fun resetNotificationsCount() {
        notificationsCount = 0
    }

    fun isPrivate(): Boolean {
        return visibility == Visibility.PRIVATE
    }

    val packageCertifications: ArrayList<Certification>?
        get() = actions?.packageCertifications


    private val shouldShowFullAddress: Boolean
        get() = hasSupplierProposition && (state == "booked" || state == "achieved")

    val hasHiddenAddress: Boolean
        get() = !shouldShowFullAddress

    // For example, with a proposition and state "booked" but a blank address, this falls back to
    // city, and to "" when city is null.
    val addressLine: String
        get() = if (shouldShowFullAddress && !address.isNullOrBlank()) address else
            city ?: ""


    val hasProposition: Boolean
        get() = propositionCount > 0

    val propositionId: String?
        get() = slots?.proposition?.id

    val proposition: Proposition?
        get() = slots?.proposition

    val apply: Apply?
        get() = actions?.apply

    val remainingSlots: Int? get() = slots?.remainingSlots

    // With no slots this reads "open", and the setter's safe call drops the write, so a later read
    // still gives "open".
    var slotState: String
        get() = slots?.state ?: "open"
        set(value) {
            slots?.state = value
        }

    // Any state other than "full" counts as available, including the "open" fallback when slots is
    // null.
    val hasSlotAvailable get() = slotState != "full"

    val hasSlotFull get() = slotState == "full"

    val hasSupplierProposition: Boolean get() = slots?.proposition != null

    val hasSupplierPropositionAccepted: Boolean
        get() = workflowState == WorkflowState.PROPOSITION_ACCEPTED || workflowState == WorkflowState.PROPOSITION_ACHIEVED || workflowState == WorkflowState.PROPOSITION_EVALUATED || workflowState == WorkflowState.PROPOSITION_DISPUTED

    // Because && binds tighter than ||, the non-lead check applies only to PROPOSITION_DECLINED.
    // The other three declined states count whatever the visibility.
    val hasSupplierPropositionRefused: Boolean
        get() = workflowState == WorkflowState.PROPOSITION_DECLINED && !isLead() ||
            workflowState == WorkflowState.PROPOSITION_DECLINED_DEMAND_CANCELLED ||
            workflowState == WorkflowState.PROPOSITION_DECLINED_DEMAND_MODERATED ||
            workflowState == WorkflowState.PROPOSITION_DECLINED_DEMAND_ACCEPTED

    val hasSupplierPropositionDisputed: Boolean
        get() = workflowState == WorkflowState.PROPOSITION_DISPUTED

    val isOpen get() = "open" == state

    fun isPublic(): Boolean {
        return visibility == Visibility.PUBLIC || visibility == Visibility.RESTRICTED
    }

    fun isLead(): Boolean {
        return visibility == Visibility.LEAD
    }

    fun isInsuredPackage(): Boolean {
        // Elvis binds tighter than ||, so each nullable source defaults to false on its own. The
        // demand is insured if either the package category or the wizard's package says so.
        return packageCategory?.isInsuredPackage?: false || detailAnswers?.wizard?.`package`?.isInsuredPackage?: false
    }

    override fun getChronologicalDate(): Date? = updatedAt

    override fun getLatitude(): Double = latitude

    override fun getLongitude(): Double = longitude
}

/**
 * False when dispatch is null. When dispatch is non-null, this is the exact opposite of
 * isDispatched.
 */
fun Demand.couldBeDispatched(): Boolean {
    return this.dispatch != null && this.dispatch.dispatchedAt == null
}

/**
 * Only the first lead supplier with a matching id is checked. The result is false when the list is
 * null or no supplier matches.
 */
fun Demand.hasRefused(currentUserID: String?): Boolean {
    val refusedState = this.leadSuppliers?.find { it.id == currentUserID }?.state
    return refusedState == LeadState.REFUSED
}

fun Demand.isDispatched(): Boolean {
    return this.dispatch?.dispatchedAt != null
}

/**
 * user.id is non-null, so a null currentUserID always gives false here.
 */
fun Demand.isMine(currentUserID: String?): Boolean {
    return this.user.id == currentUserID
}

fun Demand.isSelected(currentUserID: String?): Boolean {
    return this.leadSuppliers?.any { it.id == currentUserID } ?: false
}

/**
 * "#.##" keeps at most two decimals and drops trailing zeros, so 3.0f gives "3" and 1.5f gives
 * "1.5". The decimal separator follows the default locale.
 */
fun Demand.leadCreditsCostFormatted(): String {
    return DecimalFormat("#.##").format(this.leadCreditsCost)
}
