/*
 * Accepts or declines a conversation by id, looks one up by proposition id, and pages through the
 * supplier's conversations. Accept and decline are PATCH calls with no body that return a
 * Completable. The two reads each emit parsed data once.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.PagingCollectionWithUnreadCounterRemoteData
import com.normevio.data.model.remote.conversation.ConversationRemoteData

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationApiService {

    /**
     * Accept and decline take only the id in the path; Retrofit sends an empty request body for
     * these PATCH calls.
     */
    @PATCH("/conversations/{conversationId}/accept")
    @Headers("Accept-Version: 3.0.0")
    fun acceptConversation(@Path("conversationId") conversationId: String): Completable

    @PATCH("/conversations/{conversationId}/decline")
    @Headers("Accept-Version: 3.0.0")
    fun declineConversation(@Path("conversationId") conversationId: String): Completable

    /**
     * The Kotlin parameter is named demandLeadId, but its value is sent as proposition_id.
     */
    @GET("/conversations")
    @Headers("Accept-Version: 3.0.0")
    fun getConversation(@Query("proposition_id") demandLeadId: String): Single<ConversationRemoteData>

    /**
     * Cursor paging: limit is always sent, after only when a cursor is known. The page also
     * carries an unread counter.
     */
    @GET("/conversations/supplier")
    @Headers("Accept-Version: 3.0.0")
    fun getSupplierConversations(
        @Query("limit") limit: Int,
        @Query("after") after: String?
    ): Single<PagingCollectionWithUnreadCounterRemoteData<ConversationRemoteData>>
}
