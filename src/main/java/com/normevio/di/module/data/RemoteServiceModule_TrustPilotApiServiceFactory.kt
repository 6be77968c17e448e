/*
 * Builds a Retrofit implementation of TrustPilotApiService on its own small OkHttp client that has
 * only a disk cache. It uses Gson with default settings, so none of the authentication, timeouts,
 * logging or wizard type adapters from RemoteServiceModule_ClientFactory apply, and OkHttp's
 * default timeouts are used.
 */
package com.normevio.di.module.data

import android.content.Context

import com.normevio.datasources.services.apiservices.TrustPilotApiService

import io.reactivex.schedulers.Schedulers

import javax.inject.Provider

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteServiceModule_TrustPilotApiServiceFactory(
        val module: RemoteServiceModule,
        val contextProvider: Provider<Context>)
    : Provider<TrustPilotApiService> {
    override fun get(): TrustPilotApiService {
        val context = contextProvider.get()
        val clientBuilder = OkHttpClient.Builder()
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache in the app's cache directory.
        clientBuilder.cache(Cache(context.cacheDir, 10485760L))
        val client = clientBuilder.build()
        // Retrofit needs a base URL ending in a slash, and relative paths in the service resolve
        // against it.
        val retrofit = Retrofit.Builder().baseUrl("https://www.google.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).client(client)
                .build()
        // Every get() builds a new client, cache and Retrofit before creating the service.
        return retrofit.create(TrustPilotApiService::class.java)
    }
}
