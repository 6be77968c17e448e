/*
 * Supplier-side counterpart of the customer demand lists, covering booked, pending and archived
 * demands. Each page is emitted once together with a notification counter.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.PagingCollectionWithNotificationCounterRemoteData
import com.normevio.data.model.remote.demand.DemandRemoteData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DemandSupplierApiService {
    /**
     * limit bounds the page size and after is the cursor. Because after cannot be null, it is
     * never dropped from the query, so even the first request sends a value chosen by the caller.
     */
    @GET("/user/demands/supplier/booked")
    @Headers("Accept-Version: 3.0.0")
    fun getSupplierBookedDemands(
        @Query("limit") limit: Int,
        @Query("after") after: String
    ): Single<PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>>

    @GET("/user/demands/supplier/pending")
    @Headers("Accept-Version: 3.0.0")
    fun getSupplierPendingDemands(
        @Query("limit") limit: Int,
        @Query("after") after: String
    ): Single<PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>>

    @GET("/user/demands/supplier/archive")
    @Headers("Accept-Version: 3.0.0")
    fun getSupplierArchivedDemands(
        @Query("limit") limit: Int,
        @Query("after") after: String
    ): Single<PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>>
}
