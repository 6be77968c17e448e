/*
 * Fetches an invitation link in two chained calls. First comes a password-grant token request
 * built from credential string resources. Then flatMap hands the token to
 * TrustPilotInvitationLinkFunction, which makes the invitation request. The context and service
 * are public so that function can read resources and call the API through this instance.
 */
package com.normevio.datasources.sources.trustPilot

import android.content.Context

import com.normevio.R
import com.normevio.datasources.services.apiservices.TrustPilotApiService
import io.reactivex.Single

class TrustPilotRemoteSource(val context: Context, val trustPilotApiService: TrustPilotApiService) {

    /**
     * Gets an access token, then asks for an invitation link for this customer and reference.
     */
    @Suppress("UNCHECKED_CAST")
    fun getTrustPilotInvitationLink(reference: String, name: String, email: String, redirectUri: String): Single<String> =
        trustPilotApiService.getAccessToken(
            context.getString(R.string.trust_pilot_access_token_url),
            GRANT_TYPE_PASSWORD,
            context.getString(R.string.trust_pilot_password),
            context.getString(R.string.trust_pilot_user_name),
            context.getString(R.string.trust_pilot_client_id),
            context.getString(R.string.trust_pilot_client_secret)
        ).flatMap { TrustPilotInvitationLinkFunction(this, name, email, reference, redirectUri).apply(it) as Single<String> }

    companion object {
        private const val GRANT_TYPE_PASSWORD = "password"
    }
}
