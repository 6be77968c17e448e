/*
 * Serializable snapshot of a highlighted category; only the subtitle may be null.
 */
package com.normevio.data.model.local.categories

import java.io.Serializable

data class CategoryHighlightedLocalData(
	val title: String,
	val subtitle: String?,
	val friendlyId: String,
	val iconUrl: String
): Serializable
