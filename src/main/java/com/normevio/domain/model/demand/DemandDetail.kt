/*
 * Holds one demand's full state as a serializable record: identity and status, the owning user,
 * location and price unit, answers, dispatch, slots and actions, plus lead counts, credit cost and
 * selected suppliers.
 */
package com.normevio.domain.model.demand

import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.domain.model.user.User
import java.io.Serializable
import java.util.Date

/**
 * As a data class, equals and copy cover every constructor field, both lead supplier lists
 * included; serializing an instance needs each referenced type to be serializable too.
 */
data class DemandDetail (
    val id: String,
    val answerId: String,
    val packageId: String,
    val visibility: Visibility,
    val state: State,
    val workflowState: WorkflowState,
    val user: User,
    val createdAt: Date,
    val updatedAt: Date,

    val title: String,
    val address: String?,
    val city: String?,
    val latitude: Double,
    val longitude: Double,
    val priceUnit: String?,

    val shareUrl: String?,

    val notificationsCount: Int,
    val isFollowed: Boolean,
    val isEvaluated: Boolean,

    val answers: AnswerWizard,
    val dispatch: Dispatch?,
    val slots: Slot?,
    val actions: Actions?,

    val subscriptionPlan: SubscriptionPlan?,

    val propositionCount: Int,
    val leadSupplierCount: Int,
    val leadCreditsCost: Float,
    val leadSupplierIds: ArrayList<String>,
    val leadSuppliers: ArrayList<SelectedLeadSupplier>,

    val payoutAt: Date?

) : Serializable
