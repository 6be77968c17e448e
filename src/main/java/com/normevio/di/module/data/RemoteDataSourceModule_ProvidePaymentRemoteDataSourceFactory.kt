/*
 * Provides a PaymentRemoteSource built from a PaymentApiService obtained through the injected
 * provider.
 */
package com.normevio.di.module.data

import com.normevio.datasources.services.apiservices.PaymentApiService
import com.normevio.datasources.sources.payment.PaymentRemoteSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvidePaymentRemoteDataSourceFactory(
        val module: RemoteDataSourceModule,
        val paymentApiServiceProvider: Provider<PaymentApiService>)
    : Provider<PaymentRemoteSource> {
    /**
     * Each call builds a separate source instance and asks the provider again.
     */
    override fun get(): PaymentRemoteSource =
            PaymentRemoteSource(paymentApiServiceProvider.get())
}
