/*
 * Serializable snapshot of a supplier's latest review, rating included, for display.
 */
package com.normevio.ui.listLeadSupplier.shared

import java.io.Serializable

data class LeadSupplierLastReviewUi(
    val reviewerName: String,
    val date: String,
    val comment: String,
    val evalAvg: Float
) : Serializable
