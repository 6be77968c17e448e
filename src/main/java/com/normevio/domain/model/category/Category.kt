/*
 * Recursive category node that may nest child categories and list packages, both nullable.
 */
package com.normevio.domain.model.category

import java.io.Serializable

data class Category(
  val name: String,
  val id: String,
  val friendlyId: String,
  val categories: List<Category>?,
  val packages: List<CategoryPackageBrowse>?
) : Serializable
