/*
 * Serializable top-level category whose child list, unlike CategoryLocalData's, is non-null.
 */
package com.normevio.data.model.local.categories

import java.io.Serializable

data class CategoryMainLocalData(
	val name: String,
	val id: String,
	val friendlyId: String,
	val categories: List<CategoryLocalData>
): Serializable
