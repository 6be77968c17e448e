/*
 * Defines the category data contract shared by cache and network sources. Both list highlighted
 * and main categories; the local side adds a package map and save operations, and the remote side
 * adds package search.
 */
package com.normevio.datasources.sources.categories

import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.domain.model.category.CategoryMain
import com.normevio.domain.model.category.CategoryPackageBrowse
import com.normevio.domain.model.category.CategoryPackageSearch

import io.reactivex.Completable
import io.reactivex.Single

interface CategorySource {
    fun getHighlightedCategories(): Single<List<CategoryHighlighted>>
    fun getMainCategories(): Single<List<CategoryMain>>

    interface Local : CategorySource {
        fun getPackagesMap(): Single<HashMap<String, CategoryPackageBrowse>>
        fun saveMainCategories(mainCategories: List<CategoryMain>): Completable
        fun saveHighlightedCategories(highlightedCategories: List<CategoryHighlighted>): Completable
    }

    interface Remote : CategorySource {
        /**
         * Either argument may be null.
         */
        fun searchCategoryPackages(query: String?, categoryId: String?): Single<List<CategoryPackageSearch>>
    }
}
