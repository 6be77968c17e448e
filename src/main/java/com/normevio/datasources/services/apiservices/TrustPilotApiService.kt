/*
 * Calls an external review service whose endpoints are passed in as full URLs. One call posts
 * form-encoded credentials and emits a TrustPilotTokenRemoteData. The other sends a
 * caller-supplied Authorization value with a JSON body and emits an invitation.
 */
package com.normevio.datasources.services.apiservices

import com.normevio.data.model.remote.trustPilot.TrustPilotInvitationRemoteData
import com.normevio.data.model.remote.trustPilot.TrustPilotTokenRemoteData
import com.normevio.data.model.remote.trustPilot.params.TrustPilotInvitationParamsData

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface TrustPilotApiService {

    @FormUrlEncoded
    @POST
    fun getAccessToken(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("password") password: String,
        @Field("username") userName: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Single<TrustPilotTokenRemoteData>

    /**
     * The Authorization header is sent exactly as passed in bearerToken.
     */
    @POST
    fun getInvitationLink(
        @Url url: String,
        @Header("Authorization") bearerToken: String,
        @Body paramsData: TrustPilotInvitationParamsData
    ): Single<TrustPilotInvitationRemoteData>
}
