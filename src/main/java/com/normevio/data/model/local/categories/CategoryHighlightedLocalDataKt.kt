/*
 * Maps highlighted categories between the serializable local form and the domain form by copying
 * all four fields one to one.
 */
package com.normevio.data.model.local.categories

import com.normevio.domain.model.category.CategoryHighlighted

fun CategoryHighlightedLocalData.toDomain(): CategoryHighlighted {
	return CategoryHighlighted(
		title = title,
		subtitle = subtitle,
		friendlyId = friendlyId,
		iconUrl = iconUrl
	)
}

fun CategoryHighlighted.toLocal(): CategoryHighlightedLocalData {
	return CategoryHighlightedLocalData(
		title = title,
		subtitle = subtitle,
		friendlyId = friendlyId,
		iconUrl = iconUrl
	)
}
