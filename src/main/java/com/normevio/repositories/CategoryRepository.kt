/*
 * Declares category lookups for callers: a package by id, a category by id or friendly id, the
 * main and highlighted lists, and a package search. Each result arrives as an RxJava Single, so
 * failures are delivered as errors rather than thrown.
 */
package com.normevio.repositories

import com.normevio.domain.model.category.Category
import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.domain.model.category.CategoryMain
import com.normevio.domain.model.category.CategoryPackageBrowse
import com.normevio.domain.model.category.CategoryPackageSearch

import io.reactivex.Single

interface CategoryRepository {

    fun getCategoryPackage(packageId: String): Single<CategoryPackageBrowse>
    fun getCategoryById(categoryId: String): Single<Category>
    fun getCategoryByFriendlyId(friendlyId: String?): Single<Category>
    fun getMainCategories(): Single<List<CategoryMain>>
    fun getHighlightedCategories(): Single<List<CategoryHighlighted>>
    fun searchCategoryPackage(requestId: String?, token: String?): Single<List<CategoryPackageSearch>>

}
