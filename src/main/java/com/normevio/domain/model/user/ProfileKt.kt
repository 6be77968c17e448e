/*
 * Extension functions that turn a Profile's skill sets and ratings into the older
 * com.normevio.models types.
 */
package com.normevio.domain.model.user

import com.normevio.domain.model.supplier.skills.activePackageIds
import com.normevio.domain.model.supplier.skills.toOldSupplierCategory
import com.normevio.models.SupplierCategory

/**
 * Yields one SupplierCategory per skill set, in the same order.
 */
fun Profile.getOldSupplierCategory(): List<SupplierCategory> = supplierCategories.map { skills ->
    skills.toOldSupplierCategory()
}

// Collects the active package ids of every skill set into one list
fun Profile.activePackageIds() =
        mutableListOf<String>().also { ids ->
            supplierCategories.map { skills ->
                ids.addAll(skills.activePackageIds())
            }
        }

/**
 * Converts each rating with toOldRating and keeps the list order; duplicate ids across skill sets
 * are not removed by activePackageIds either.
 */
fun Profile.getOldRatings(): List<com.normevio.models.Rating> =
        ratings.map { it.toOldRating() }
