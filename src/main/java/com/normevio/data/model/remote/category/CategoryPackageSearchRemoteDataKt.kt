/*
 * Converts a package search result to its domain form by copying all four fields one to one, so
 * null IDs stay null.
 */
@file:JvmName("CategoryPackageSearchRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryPackageSearch

fun CategoryPackageSearchRemoteData.toDomain(): CategoryPackageSearch {
    return CategoryPackageSearch(
        friendlyId = this.friendlyId,
        packageId = this.packageId,
        rootId = this.rootId,
        name = this.name
    )
}
