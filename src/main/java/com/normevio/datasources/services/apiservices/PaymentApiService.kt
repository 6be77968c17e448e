/*
 * Manages the user's payment data: saved cards, bank accounts, the billing address, identity
 * documents and the supplier dashboard. Reads emit parsed data once, and writes return a
 * Completable that finishes on success without a body. Identity files are uploaded one at a time
 * as multipart and each upload emits a PaymentRequirementFileIdRemoteData. Separate calls then
 * post a PaymentRequirementConfirmDocumentParamsData body.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.payment.BanksRemoteData
import com.normevio.data.model.remote.payment.CreditCardRemoteData
import com.normevio.data.model.remote.payment.LegalEntityAddressRemoteData
import com.normevio.data.model.remote.payment.PaymentRequirementFileIdRemoteData
import com.normevio.data.model.remote.payment.params.BankParamsData
import com.normevio.data.model.remote.payment.params.CreditCardParamsData
import com.normevio.data.model.remote.payment.params.LegalEntityAddressParamsData
import com.normevio.data.model.remote.payment.params.PaymentRequirementConfirmDocumentParamsData
import com.normevio.data.model.remote.supplierDashboard.SupplierDashboardRemoteData

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PaymentApiService {

    @GET("/payment/methods")
    @Headers("Accept-Version: 3.0.0")
    fun getCards(): Single<List<CreditCardRemoteData>>

    @POST("/payment/methods")
    @Headers("Accept-Version: 3.0.0")
    fun addCard(@Body paramsData: CreditCardParamsData): Completable

    /**
     * A card is removed by a query parameter on the same path that lists and adds cards.
     */
    @DELETE("/payment/methods")
    @Headers("Accept-Version: 3.0.0")
    fun deleteCard(@Query("method_id") cardId: String): Completable

    /**
     * Unlike the rest, the two bank account calls select the version through a custom Accept media
     * type and use a .json path keyed by user id. The GET turns every entry of the pagination map
     * into a query parameter.
     */
    @GET("/users/{userId}/ibans.json")
    @Headers("Accept: application/x-normevio-api-v4+json")
    fun getBankAccount(
        @Path("userId") userId: String,
        @QueryMap pagination: Map<String, String>
    ): Single<BanksRemoteData>

    @POST("/users/{userId}/ibans.json")
    @Headers("Accept: application/x-normevio-api-v4+json")
    fun addBankAccount(
        @Path("userId") userId: String,
        @Body bankParams: BankParamsData
    ): Completable

    @GET("/user/address")
    @Headers("Accept-Version: 3.0.0")
    fun getPaymentAddress(): Single<LegalEntityAddressRemoteData>

    @POST("/user/address")
    @Headers("Accept-Version: 3.0.0")
    fun setPaymentAddress(@Body params: LegalEntityAddressParamsData): Completable

    /**
     * month is sent as a plain integer, and no range is checked before sending.
     */
    @GET("/user/supplier/dashboard")
    @Headers("Accept-Version: 3.0.0")
    fun getSupplierDashboard(@Query("month") month: Int): Single<SupplierDashboardRemoteData>

    /**
     * purpose is a named part holding a RequestBody. file is an unnamed MultipartBody.Part that
     * supplies its own name and filename.
     */
    @Multipart
    @POST("/identity/upload")
    @Headers("Accept-Version: 3.0.0")
    fun uploadPaymentRequirementFile(
        @Part("purpose") purpose: RequestBody,
        @Part file: MultipartBody.Part
    ): Single<PaymentRequirementFileIdRemoteData>

    /**
     * ID files and additional files use the same confirm params type but post to different paths.
     */
    @POST("/identity/documents")
    @Headers("Accept-Version: 3.0.0")
    fun confirmPaymentRequirementIDFiles(@Body confirmDocument: PaymentRequirementConfirmDocumentParamsData): Completable

    @POST("/identity/additional-documents")
    @Headers("Accept-Version: 3.0.0")
    fun confirmPaymentRequirementAdditionalFile(@Body confirmDocument: PaymentRequirementConfirmDocumentParamsData): Completable
}
