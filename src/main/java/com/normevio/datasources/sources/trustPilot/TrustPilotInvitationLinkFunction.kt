/*
 * Turns an access token into a request for an invitation link. apply joins three string resources
 * into the endpoint URL and sends the token as a Bearer value. It puts the customer details in a
 * params object, then maps the service's reply down to its url through
 * TrustPilotInvitationUrlFunction. TrustPilotRemoteSource builds a new instance for each request
 * and passes itself in for the context and the API service.
 */
package com.normevio.datasources.sources.trustPilot

import com.normevio.R
import com.normevio.data.model.remote.trustPilot.TrustPilotTokenRemoteData
import com.normevio.data.model.remote.trustPilot.params.TrustPilotInvitationParamsData

import io.reactivex.functions.Function

class TrustPilotInvitationLinkFunction(private val source: TrustPilotRemoteSource,
                                       private val name: String,
                                       private val email: String,
                                       private val reference: String,
                                       private val comment: String) : Function<TrustPilotTokenRemoteData, Any> {

	companion object {
		/**
		 * Locale sent with each invitation, so links are requested in French.
		 */
		private const val LANGUAGE_FR = "fr-FR"
	}

	override fun apply(tokenRemoteData: TrustPilotTokenRemoteData): Any {
		// build api url
		val partUrl = source.context.getString(R.string.trust_pilot_invitation_part_url)
		val businessId = source.context.getString(R.string.trust_pilot_business_id)
		val endUrl = source.context.getString(R.string.trust_pilot_invitation_end_url)
		val url = partUrl + businessId + endUrl
		// build header
		val headers = "Bearer ${tokenRemoteData.accessToken}"
		// build param
		val trustPilotInvitationParamsData = TrustPilotInvitationParamsData(referenceId = reference, name = name, locale = LANGUAGE_FR, redirectUri = comment, email = email)
		val observable = source.trustPilotApiService.getInvitationLink(url, headers, trustPilotInvitationParamsData)
		return observable.map(TrustPilotInvitationUrlFunction)
	}
}
