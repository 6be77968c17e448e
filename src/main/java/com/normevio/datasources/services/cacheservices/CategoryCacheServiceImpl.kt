/*
 * Keeps category lists and a package index in memory. On subscription, cacheMainCategories stores
 * the main list and walks its nested categories to fill packagesById, the only source for
 * getCategoryPackages. Highlighted categories are stored on their own, and list getters fail with
 * a not-cached exception while their field is null.
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.data.model.local.categories.CategoryHighlightedLocalData
import com.normevio.data.model.local.categories.CategoryLocalData
import com.normevio.data.model.local.categories.CategoryMainLocalData
import com.normevio.data.model.local.categories.CategoryPackageBrowseLocalData
import com.normevio.datasources.services.cacheservices.exceptions.category.CategoriesHighlightedNotCachedException
import com.normevio.datasources.services.cacheservices.exceptions.category.CategoriesMainNotCachedException
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

internal class CategoryCacheServiceImpl : CategoryCacheService {

    private var mainCategories: List<CategoryMainLocalData>? = null

    private var highlightedCategories: List<CategoryHighlightedLocalData>? = null
    /**
     * Keyed by package id and emptied only by clear, so entries from earlier cacheMainCategories
     * calls stay, and a later package replaces one with the same id.
     */
    private val packagesById = hashMapOf<String, CategoryPackageBrowseLocalData>()

    override fun getMainCategories(): Single<List<CategoryMainLocalData>> {
        return mainCategories?.run {
            Single.just(this)
        } ?: Single.error(CategoriesMainNotCachedException())
    }

    override fun cacheMainCategories(categories: List<CategoryMainLocalData>): Completable {
        return Completable.fromAction {
            mainCategories = categories
            categories.forEach { category ->
                indexPackages(category.categories)
            }
        }
    }

    override fun getHighlightedCategories(): Single<List<CategoryHighlightedLocalData>> {
        return highlightedCategories?.run {
            Single.just(this)
        } ?: Single.error(CategoriesHighlightedNotCachedException())
    }

    override fun cacheHighlightedCategories(highlighted: List<CategoryHighlightedLocalData>): Completable {
        return Completable.fromAction {
            highlightedCategories = highlighted
        }
    }

    /**
     * Fails with CategoriesMainNotCachedException even after main categories are cached if none
     * held packages; on success it emits the internal map itself.
     */
    override fun getCategoryPackages(): Single<HashMap<String, CategoryPackageBrowseLocalData>> {
        return if (packagesById.isEmpty()) {
            Single.error(CategoriesMainNotCachedException())
        } else {
            Single.just(packagesById)
        }
    }

    override fun clear() {
        mainCategories = null
        highlightedCategories = null
        packagesById.clear()
    }

    /**
     * An item with a packages list adds those and its sub-categories are skipped; only items with
     * null packages are descended into. Example: A(packages [p1]) with child B(packages [p2])
     * indexes only p1.
     */
    fun indexPackages(items: List<CategoryLocalData>) {
        items.forEach { item ->
            val packages = item.packages
            when {
                packages != null -> {
                    packages.forEach { pkg ->
                        packagesById[pkg.id] = pkg
                    }
                }

                else -> {
                    item.categories?.let { categories ->
                        indexPackages(categories)
                    }
                }
            }
        }
    }
}
