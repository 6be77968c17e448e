/*
 * Builds a MediaLocalServiceImpl from the Android Context. Unlike the account factory, it returns
 * the concrete implementation type, not an interface.
 */
package com.normevio.di.module.data

import android.content.Context

import com.normevio.datasources.services.localservices.MediaLocalServiceImpl

import javax.inject.Provider

class `LocalServiceModule_ProvideMediaLocalService$app_prodReleaseFactory`(
    val module: LocalServiceModule,
    val contextProvider: Provider<Context>
) : Provider<MediaLocalServiceImpl> {

    override fun get(): MediaLocalServiceImpl {
        return MediaLocalServiceImpl(contextProvider.get())
    }
}
