/*
 * Serializable search result naming a category package.
 */
package com.normevio.domain.model.category

import java.io.Serializable

/**
 * Only packageId and name are required.
 */
data class CategoryPackageSearch(
    val friendlyId: String?,
    val packageId: String,
    val rootId: String?,
    val name: String,
) : Serializable
