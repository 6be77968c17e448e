/*
 * Declares the demand endpoints: reason lists, filtered searches, detail reads, creation, update,
 * and the per-demand actions report, unfollow, refuse and delete. Filters post a params body and
 * emit one page. The filter call uses LegacyPagingCollectionRemoteData, while the private and
 * public filters use PagingCollectionRemoteData. Create and update calls emit a
 * DemandDetailRemoteData, and each action returns a Completable that finishes on success without
 * reading a body. The version header is set per method and ranges from 1.0.0 to 3.0.1 across this
 * interface.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.LegacyPagingCollectionRemoteData
import com.normevio.data.model.remote.PagingCollectionRemoteData
import com.normevio.data.model.remote.demand.CancelReasonRemoteData
import com.normevio.data.model.remote.demand.DemandDetailRemoteData
import com.normevio.data.model.remote.demand.DemandLeadRefuseReasonsRemoteData
import com.normevio.data.model.remote.demand.DemandLeadSuppliersRemoteData
import com.normevio.data.model.remote.demand.DemandRemoteData
import com.normevio.data.model.remote.demand.params.DemandFilterParamsData
import com.normevio.data.model.remote.demand.params.DemandLeadSuppliersDrawParamsData
import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData
import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData
import com.normevio.data.model.remote.wizard.params.DemandAnswersParamsData
import com.normevio.data.model.remote.wizard.params.DemandLeadAnswersParamsData
import com.normevio.data.model.remote.wizard.params.DemandPrivateAnswersParamsData

import io.reactivex.Completable
import io.reactivex.Single

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DemandApiService {

    /**
     * Because the declared type is java.util.ArrayList, callers receive a mutable list.
     */
    @GET("/demands/cancel_reasons")
    @Headers("Accept-Version: 1.0.0")
    fun demandCancelReasons(): Single<ArrayList<CancelReasonRemoteData>>

    @GET("/lead-demands/refuse/reasons")
    @Headers("Accept-Version: 3.0.1")
    fun demandLeadRefuseReasons(): Single<DemandLeadRefuseReasonsRemoteData>

    /**
     * The three filters are POST calls, so the filter criteria travel in a JSON body rather than
     * in the query string.
     */
    @POST("/demands/filter")
    @Headers("Accept-Version: 3.0.0")
    fun filterDemands(@Body body: DemandFilterParamsData): Single<LegacyPagingCollectionRemoteData<DemandRemoteData>>

    @POST("/user/demands/private/filter")
    @Headers("Accept-Version: 3.0.0")
    fun filterPrivateDemands(@Body body: DemandPrivateFilterParamsData): Single<PagingCollectionRemoteData<DemandRemoteData>>

    @POST("/user/demands/public/filter")
    @Headers("Accept-Version: 3.0.0")
    fun filterPublicDemands(@Body body: DemandPublicFilterParamsData): Single<PagingCollectionRemoteData<DemandRemoteData>>

    @GET("/demands/{demandId}/details")
    @Headers("Accept-Version: 3.0.0")
    fun getDemand(@Path("demandId") demandId: String): Single<DemandDetailRemoteData>

    /**
     * createPrivateDemand and createPublicDemand both post to /demands with version 2.0.0. They
     * differ only in the params type they serialize.
     */
    @POST("/demands")
    @Headers("Accept-Version: 2.0.0")
    fun createPrivateDemand(@Body answers: DemandPrivateAnswersParamsData): Single<DemandDetailRemoteData>

    /**
     * Lead demands use their own /lead-demands resource at version 3.0.0, shared with the
     * suppliers draw and refuse calls below.
     */
    @POST("/lead-demands")
    @Headers("Accept-Version: 3.0.0")
    fun createLeadDemand(@Body answers: DemandLeadAnswersParamsData): Single<DemandDetailRemoteData>

    @POST("/demands")
    @Headers("Accept-Version: 2.0.0")
    fun createPublicDemand(@Body answers: DemandAnswersParamsData): Single<DemandDetailRemoteData>

    @POST("/lead-demands/suppliers")
    @Headers("Accept-Version: 3.0.0")
    fun createLeadSuppliersDraw(@Body suppliersDraw: DemandLeadSuppliersDrawParamsData): Single<DemandLeadSuppliersRemoteData>

    /**
     * Refuse is a PUT that carries only the id in the path. Retrofit sends an empty body for it,
     * and the Completable finishes on any 2xx status.
     */
    @PUT("/lead-demands/{demandId}/refuse")
    @Headers("Accept-Version: 3.0.0")
    fun refuseDemandLead(@Path("demandId") demandId: String): Completable

    /**
     * The update reuses the public creation params type, and the id goes in the path.
     */
    @PUT("/demands/{demandId}")
    @Headers("Accept-Version: 2.0.0")
    fun updateDemand(
        @Path("demandId") demandId: String,
        @Body answer: DemandAnswersParamsData
    ): Single<DemandDetailRemoteData>

    /**
     * Report, unfollow and delete each take only the demand id in the path and emit no data.
     */
    @PATCH("/demands/{demandId}/report")
    @Headers("Accept-Version: 2.0.0")
    fun reportDemand(@Path("demandId") demandId: String): Completable

    @PATCH("/demands/{demandId}/unfollow")
    @Headers("Accept-Version: 2.0.0")
    fun unFollowDemand(@Path("demandId") demandId: String): Completable

    @DELETE("/demands/{demandId}")
    @Headers("Accept-Version: 2.0.0")
    fun deleteDemand(@Path("demandId") demandId: String): Completable

}
