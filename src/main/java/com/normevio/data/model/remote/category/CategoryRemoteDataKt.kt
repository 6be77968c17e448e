@file:JvmName("CategoryRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.Category

/**
 * Converts a category and, by recursion, all of its subcategories to domain form; a null child or
 * package list stays null instead of becoming empty.
 */
fun CategoryRemoteData.toDomain(): Category {
    return Category(
        name = this.name,
        id = this.id,
        friendlyId = this.friendlyId,
        categories = this.categories?.map { it.toDomain() },
        packages = this.packages?.map { it.toDomain() }
    )
}
