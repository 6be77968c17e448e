/*
 * Maps an invitation reply to its url, which may be null. As a stateless object, one instance
 * serves every map call.
 */
package com.normevio.datasources.sources.trustPilot

import com.normevio.data.model.remote.trustPilot.TrustPilotInvitationRemoteData

import io.reactivex.functions.Function

object TrustPilotInvitationUrlFunction : Function<TrustPilotInvitationRemoteData, String?> {
	override fun apply(trustPilotInvitationRemoteData: TrustPilotInvitationRemoteData) =
			trustPilotInvitationRemoteData.url
}
