/*
 * Serializable recursive category node whose child categories and packages are each nullable
 * lists.
 */
package com.normevio.data.model.local.categories

import java.io.Serializable

data class CategoryLocalData(
	val name: String,
	val id: String,
	val friendlyId: String,
	val categories: List<CategoryLocalData>?,
	val packages: List<CategoryPackageBrowseLocalData>?
): Serializable
