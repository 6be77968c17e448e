/*
 * Top-level category whose list of child Category nodes is non-null, unlike in Category.
 */
package com.normevio.domain.model.category

import java.io.Serializable

data class CategoryMain(
  val name: String,
  val id: String,
  val friendlyId: String,
  val categories: List<Category>
) : Serializable
