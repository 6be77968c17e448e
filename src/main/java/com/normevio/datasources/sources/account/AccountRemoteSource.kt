package com.normevio.datasources.sources.account

import com.normevio.data.model.remote.user.ProfileRemoteData
import com.normevio.data.model.remote.user.params.ConnectAccountParamsData
import com.normevio.data.model.remote.user.params.CreateAccountParamsData
import com.normevio.data.model.remote.user.params.ThirdPartyAuthenticationParamsData
import com.normevio.data.model.remote.user.toDomain
import com.normevio.datasources.services.apiservices.AccountApiService
import com.normevio.datasources.sources.account.exceptions.UnexpectedThirdPartyConnectionResponseException
import com.normevio.domain.model.user.Profile
import com.normevio.domain.model.user.ThirdPartyAccountConnection
import io.reactivex.Single

internal class AccountRemoteSource(
    private val apiService: AccountApiService
) : AccountSource.Remote {

    /**
     * All four arguments go into ConnectAccountParamsData. Null coordinates stay null in the
     * params, so a connection without a known position is still sent.
     */
    override fun connectAccount(
        appVersion: String,
        udid: String,
        latitude: String?,
        longitude: String?
    ): Single<Profile> =
        ConnectAccountParamsData(
            appVersion = appVersion,
            udid = udid,
            latitude = latitude,
            longitude = longitude
        ).run {
            apiService.connectAccount(this)
                .map(ProfileRemoteData::toDomain)
        }

    /**
     * appVersion and udid are passed to createAccount beside the params object rather than inside
     * it, and udid may be null. Only the four user fields go into CreateAccountParamsData.
     */
    override fun createAccount(
        appVersion: String,
        udid: String?,
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): Single<Profile> =
        CreateAccountParamsData(
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password
        ).run {
            apiService.createAccount(
                version = appVersion,
                udid = udid,
                params = this
            ).map(ProfileRemoteData::toDomain)
        }

    /**
     * The four nullable fields go straight to updateUserAccount with no params object, so the
     * service decides what a null field means.
     */
    override fun updateAccount(
        firstName: String?, lastName: String?,
        description: String?,
        profilePicId: String?
    ): Single<Profile> =
        apiService.updateUserAccount(firstName, lastName, description, profilePicId)
            .map(ProfileRemoteData::toDomain)

    /**
     * userId may be null and is forwarded unchanged to getAccountProfile.
     */
    override fun getProfile(userId: String?): Single<Profile> =
        apiService.getAccountProfile(userId)
            .map(ProfileRemoteData::toDomain)

    /**
     * thirdPartyInternalId travels as the params' userId. provider is not in the params; it is
     * passed to the service as a separate argument.
     */
    override fun connectThirdPartyAccount(
        provider: String,
        token: String,
        thirdPartyInternalId: String?,
        udid: String,
        appVersion: String,
        latitude: String?,
        longitude: String?
    ): Single<ThirdPartyAccountConnection> =
        ThirdPartyAuthenticationParamsData(
            token = token,
            userId = thirdPartyInternalId,
            appVersion = appVersion,
            udid = udid,
            latitude = latitude,
            longitude = longitude
        ).run {
            // Status 201 marks a newly created profile; any other code that reaches map gives
            // isCreatedAccount false. A null body, as Retrofit returns for error statuses, throws
            // UnexpectedThirdPartyConnectionResponseException and fails the Single.
            apiService.connectAccountWithThirdParty(provider, this)
                .map { response ->
                    ThirdPartyAccountConnection(
                        isCreatedAccount = response.code() == 201,
                        profile = response.body()?.toDomain()
                            ?: throw UnexpectedThirdPartyConnectionResponseException()
                    )
                }
        }
}
