/*
 * Immutable record of one review, nested in a supplier's profile.
 */
package com.normevio.models

import java.io.Serializable
import java.util.Date

data class DemandLeadSupplierLastReview(
        val reviewerName: String,
        val date: Date,
        val comment: String,
        val evalAvg: Float
) : Serializable
