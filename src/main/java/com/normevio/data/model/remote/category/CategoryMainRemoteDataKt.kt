@file:JvmName("CategoryMainRemoteDataKt")

package com.normevio.data.model.remote.category

import com.normevio.domain.model.category.Category
import com.normevio.domain.model.category.CategoryMain

/**
 * Each nested category is converted in order; an empty list gives empty categories.
 */
fun CategoryMainRemoteData.toDomain() = CategoryMain(
    name = this.name,
    id = this.id,
    friendlyId = this.friendlyId,
    categories = this.categories.map { it.toDomain() } as ArrayList<Category>
)
