/*
 * Converts category trees between local and domain forms, recursing through child categories.
 */
package com.normevio.data.model.local.categories

import com.normevio.domain.model.category.Category

fun CategoryLocalData.toDomain(): Category {
	return Category(
		name = name,
		id = id,
		friendlyId = friendlyId,
		categories = categories?.map { it.toDomain() },
		packages = packages?.map { it.toDomain() }
	)
}

fun Category.toLocal(): CategoryLocalData {
	return CategoryLocalData(
		name = name,
		id = id,
		friendlyId = friendlyId,
		categories = categories?.map { it.toLocal() },
		packages = packages?.map { it.toLocal() }
	)
}
