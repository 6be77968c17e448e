/*
 * Fetches app-launch configuration from the config API for a given device and version, and
 * converts the response to the domain AppLaunch model.
 */
package com.normevio.datasources.sources.application

import com.normevio.data.model.remote.appLaunch.toDomain
import com.normevio.datasources.services.apiservices.ConfigApiService
import com.normevio.domain.model.applaunch.AppLaunch

import io.reactivex.Single

class ApplicationRemoteSource(
    private val configApiService: ConfigApiService
) : ApplicationSource.Remote {
    /**
     * API errors pass through untouched; only successful responses are mapped.
     */
    override fun getAppLaunch(device: String, version: String): Single<AppLaunch> =
        configApiService.appLaunch(device, version).map { it.toDomain() }
}
