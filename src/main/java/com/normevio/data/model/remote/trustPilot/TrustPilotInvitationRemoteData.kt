/*
 * Serializable value holding an invitation's url and id, compared by both fields.
 */
package com.normevio.data.model.remote.trustPilot

import java.io.Serializable

data class TrustPilotInvitationRemoteData(
    val url: String,
    val id: String
) : Serializable
