/*
 * Reads and writes category data through a cache service, converting between local and domain
 * models in both directions. Each read replaces any cache error with a specific missing-data
 * exception before mapping, so callers can treat it as a cache miss. Each save maps the domain
 * list to local models and returns the cache's Completable.
 */
package com.normevio.datasources.sources.categories

import com.normevio.data.model.local.categories.toDomain
import com.normevio.data.model.local.categories.toLocal
import com.normevio.datasources.services.cacheservices.CategoryCacheService
import com.normevio.datasources.sources.categories.exceptions.MissingLocalHighlightedCategoriesException
import com.normevio.datasources.sources.categories.exceptions.MissingLocalMainCategoriesException
import com.normevio.domain.model.category.CategoryHighlighted
import com.normevio.domain.model.category.CategoryMain
import com.normevio.domain.model.category.CategoryPackageBrowse

import io.reactivex.Completable
import io.reactivex.Single

class CategoryLocalSource(
    private val categoryCacheService: CategoryCacheService
) : CategorySource.Local {

    /**
     * A cache error here also becomes MissingLocalMainCategoriesException. Each cached entry is
     * copied by key into a new HashMap with a converted value, so two cached entries give a
     * two-key map.
     */
    override fun getPackagesMap(): Single<HashMap<String, CategoryPackageBrowse>> =
        categoryCacheService.getCategoryPackages()
            .onErrorResumeNext(
                Single.error(MissingLocalMainCategoriesException())
            ).map { packages ->
                val hashMap = HashMap<String, CategoryPackageBrowse>()
                packages.forEach { hashMap[it.key] = it.value.toDomain() }
                hashMap
            }

    override fun saveMainCategories(mainCategories: List<CategoryMain>): Completable =
        categoryCacheService.cacheMainCategories(mainCategories.map { it.toLocal() })

    override fun saveHighlightedCategories(highlightedCategories: List<CategoryHighlighted>): Completable =
        categoryCacheService.cacheHighlightedCategories(highlightedCategories.map { it.toLocal() })

    override fun getHighlightedCategories(): Single<List<CategoryHighlighted>> =
        categoryCacheService.getHighlightedCategories()
            .onErrorResumeNext(
                Single.error(MissingLocalHighlightedCategoriesException())
            )
            .map { categories -> categories.map { it.toDomain() } }

    override fun getMainCategories(): Single<List<CategoryMain>> =
        categoryCacheService.getMainCategories()
            .onErrorResumeNext(Single.error(MissingLocalMainCategoriesException()))
            .map { mainCategory -> mainCategory.map { it.toDomain() } }
}
