/*
 * A plain value with a friendlyId, a title, and an Int price and image.
 */
package com.normevio.domain.model.other

data class ProposedService(
    val friendlyId: String,
    val title: String,
    val price: Int,
    val image: Int
)
