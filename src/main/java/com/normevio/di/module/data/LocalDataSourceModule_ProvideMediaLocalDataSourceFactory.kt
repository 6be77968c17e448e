/*
 * Creates a new MediaLocalSource around the media local service each time get() is called.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.localservices.MediaLocalService
import com.normevio.datasources.sources.medias.MediaLocalSource

import javax.inject.Provider

class LocalDataSourceModule_ProvideMediaLocalDataSourceFactory(
    val module: LocalDataSourceModule,
    val mediaLocalServiceProvider: Provider<MediaLocalService>
) : Provider<MediaLocalSource> {

    override fun get(): MediaLocalSource {
        return MediaLocalSource(mediaLocalServiceProvider.get())
    }
}
