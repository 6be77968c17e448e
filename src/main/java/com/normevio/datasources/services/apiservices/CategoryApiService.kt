/*
 * Reads category data: the full category and package tree, the highlighted home categories, and
 * package search results scoped by a context id. Each call emits its parsed list once.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.category.CategoryHighlightedRemoteData
import com.normevio.data.model.remote.category.CategoryMainRemoteData
import com.normevio.data.model.remote.category.CategoryPackageSearchRemoteData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CategoryApiService {

    @GET("/categories_and_package")
    @Headers("Accept-Version: 1.0.1")
    fun getCategoriesAndPackages(): Single<List<CategoryMainRemoteData>>

    @GET("/wizards/search")
    @Headers("Accept-Version: 1.0.1")
    fun searchCategoryPackage(@Query("context") contextId: String?): Single<List<CategoryPackageSearchRemoteData>>

    /**
     * This overload calls the same search endpoint but also sends a term. In both variants a null
     * contextId drops the context parameter from the query.
     */
    @GET("/wizards/search")
    @Headers("Accept-Version: 1.0.1")
    fun searchCategoryPackage(
        @Query("context") contextId: String?,
        @Query("term") term: String
    ): Single<List<CategoryPackageSearchRemoteData>>

    @GET("/home-categories")
    @Headers("Accept-Version: 3.0.0")
    fun getHighlightedCategories(): Single<List<CategoryHighlightedRemoteData>>
}
