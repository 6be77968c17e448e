/*
 * Fetches category data from the category API and maps each remote item to its domain model.
 * Unlike the local source, API errors reach callers unchanged.
 */
package com.normevio.datasources.sources.categories

import com.normevio.data.model.remote.category.toDomain
import com.normevio.datasources.services.apiservices.CategoryApiService
import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.domain.model.category.CategoryMain
import com.normevio.domain.model.category.CategoryPackageSearch

import io.reactivex.Single

class CategoryRemoteSource(
    private val categoryApiService: CategoryApiService
) : CategorySource.Remote {

    /**
     * A null categoryId selects the one-argument search overload. Otherwise both query and
     * categoryId are sent, and query may be null in either case.
     */
    override fun searchCategoryPackages(
        query: String?,
        categoryId: String?
    ): Single<List<CategoryPackageSearch>> =
        (if (categoryId == null) categoryApiService.searchCategoryPackage(query)
        else categoryApiService.searchCategoryPackage(query, categoryId))
            .map { searchCategories -> searchCategories.map { it.toDomain() } }

    override fun getHighlightedCategories(): Single<List<CategoryHighlighted>> =
        categoryApiService.getHighlightedCategories().map { categories -> categories.map { it.toDomain() } }

    /**
     * The categories-and-packages endpoint supplies the main categories, and each one maps to a
     * CategoryMain.
     */
    override fun getMainCategories(): Single<List<CategoryMain>> =
        categoryApiService.getCategoriesAndPackages()
            .map { mainCategories -> mainCategories.map { it.toDomain() } }
            // Re-wraps the mapped list in a new Single
            .flatMap { Single.just(it) }
}
