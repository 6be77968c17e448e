/*
 * Pairs an optional skill name with its category packages, serializable for transfer.
 */
package com.normevio.domain.model.supplier.skills

import com.normevio.domain.model.category.CategoryPackageSupplier
import java.io.Serializable

data class Skills(
    val name: String?,
    val packages: List<CategoryPackageSupplier>
) : Serializable
