/*
 * Converts a main category between local and domain forms; its non-null children go through the
 * recursive category converters.
 */
package com.normevio.data.model.local.categories

import com.normevio.domain.model.category.CategoryMain

fun CategoryMainLocalData.toDomain(): CategoryMain {
	return CategoryMain(
		name = name,
		id = id,
		friendlyId = friendlyId,
		categories = categories.map { it.toDomain() }
	)
}

fun CategoryMain.toLocal(): CategoryMainLocalData {
	return CategoryMainLocalData(
		name = name,
		id = id,
		friendlyId = friendlyId,
		categories = categories.map { it.toLocal() }
	)
}
