package com.normevio.datasources.sources.trustPilot

import android.content.Context

import com.normevio.datasources.services.apiservices.TrustPilotApiService

/**
 * Holds the Context used to read string resources and the API service that
 * TrustPilotInvitationLinkFunction calls.
 */
class TrustPilotRemoteSource(val context: Context, val trustPilotApiService: TrustPilotApiService)
