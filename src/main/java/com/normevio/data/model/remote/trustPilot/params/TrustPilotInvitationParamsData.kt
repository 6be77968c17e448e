/*
 * Serializable bundle of five non-null strings: reference id, name, locale, redirect URI and
 * email.
 */
package com.normevio.data.model.remote.trustPilot.params

import java.io.Serializable

data class TrustPilotInvitationParamsData(
    val referenceId: String,
    val name: String,
    val locale: String,
    val redirectUri: String,
    val email: String
) : Serializable
