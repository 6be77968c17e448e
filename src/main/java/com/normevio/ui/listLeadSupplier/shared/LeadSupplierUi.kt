/*
 * Serializable display model for one lead supplier. StateArgs.Args parcels its selected list entry
 * by entry with writeSerializable, so every property, including the nested last review, must stay
 * serializable.
 */
package com.normevio.ui.listLeadSupplier.shared

import java.io.Serializable

data class LeadSupplierUi(
    val id: String,
    val name: String,
    val bio: String?,
    val evalAvg: Float,
    val evalCountText: String,
    val evalCountTextShort: String,
    val hasBio: Boolean,
    val hasEval: Boolean,
    val hasLastEvalInTheFieldOfExpertise: Boolean,
    val profilePictureUrl: String?,
    val priceText: String?,
    val unitText: String?,
    val distance: String,
    var isSelected: Boolean = false,
    val isNewStooter: Boolean,
    val isSuperStooter: Boolean,
    val isProfessional: Boolean,
    val hasIdentityChecked: Boolean,
    val missionCount: Int,
    val lastReview: LeadSupplierLastReviewUi?
) : Serializable
