/*
 * Holds one demand as an immutable value with its user, states, location, slots and cost figures,
 * marked Serializable so it can be stored or passed whole.
 */
package com.normevio.domain.model.demand

import com.normevio.domain.model.user.User
import java.io.Serializable
import java.util.Date

/**
 * Java serialization throws NotSerializableException if any non-null property, such as the User or
 * Slot, holds a type that is not serializable itself.
 */
data class Demand(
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
    val isEvaluated: Boolean,
    val slots: Slot?,
    val propositionCount: Int,
    val leadCreditsCost: Float
) : Serializable
