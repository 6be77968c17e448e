/*
 * Copies all four fields of a remote highlighted category into CategoryHighlighted unchanged, null
 * subtitle included.
 */
@file:JvmName("CategoryHighlightedRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.CategoryHighlighted

fun CategoryHighlightedRemoteData.toDomain() = CategoryHighlighted(
    title = this.title,
    subtitle = this.subtitle,
    friendlyId = this.friendlyId,
    iconUrl = this.iconUrl
)
