/*
 * Pages through the customer's booked, pending and archived demands. All three calls share the
 * same limit and cursor parameters and the same page type, which carries a notification counter
 * next to the items.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.PagingCollectionWithNotificationCounterRemoteData
import com.normevio.data.model.remote.demand.DemandRemoteData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DemandCustomerApiService {
    /**
     * after is non-nullable, so Retrofit always puts it in the query. Unlike the nullable cursor
     * of getSupplierConversations, the first page here also needs a string from the caller.
     */
    @GET("/user/demands/customer/booked")
    @Headers("Accept-Version: 3.0.0")
    fun getCustomerBookedDemands(
        @Query("limit") limit: Int,
        @Query("after") after: String
    ): Single<PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>>

    @GET("/user/demands/customer/pending")
    @Headers("Accept-Version: 3.0.0")
    fun getCustomerPendingDemands(
        @Query("limit") limit: Int,
        @Query("after") after: String
    ): Single<PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>>

    @GET("/user/demands/customer/archived")
    @Headers("Accept-Version: 3.0.0")
    fun getCustomerArchivedDemands(
        @Query("limit") limit: Int,
        @Query("after") after: String
    ): Single<PagingCollectionWithNotificationCounterRemoteData<DemandRemoteData>>
}
