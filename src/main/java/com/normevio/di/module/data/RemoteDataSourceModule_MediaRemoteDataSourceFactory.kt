/*
 * Wraps the media API service in a new MediaRemoteSource on every get() call, giving the media
 * data layer its network side.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.MediaApiService
import com.normevio.datasources.sources.medias.MediaRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_MediaRemoteDataSourceFactory(
    val module: RemoteDataSourceModule,
    val mediaApiServiceProvider: Provider<MediaApiService>
) : Provider<MediaRemoteSource> {

    override fun get(): MediaRemoteSource {
        return MediaRemoteSource(mediaApiServiceProvider.get())
    }
}
