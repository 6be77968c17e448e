/*
 * Declares the category cache contract: main and highlighted category lists are read as Single and
 * written as Completable, and category packages are read as a HashMap keyed by string, with no
 * matching write. Through CacheService it also supports clear().
 */
package com.normevio.datasources.services.cacheservices

import com.normevio.data.model.local.categories.CategoryHighlightedLocalData
import com.normevio.data.model.local.categories.CategoryMainLocalData
import com.normevio.data.model.local.categories.CategoryPackageBrowseLocalData
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

interface CategoryCacheService : CacheService {

    fun getMainCategories(): Single<List<CategoryMainLocalData>>

    fun cacheMainCategories(categories: List<CategoryMainLocalData>): Completable

    fun cacheHighlightedCategories(highlighted: List<CategoryHighlightedLocalData>): Completable

    fun getHighlightedCategories(): Single<List<CategoryHighlightedLocalData>>

    fun getCategoryPackages(): Single<HashMap<String, CategoryPackageBrowseLocalData>>
}
