/*
 * Creates a PaymentStripeSource from the application Context and a string resource read through
 * that same Context.
 */
package com.normevio.di.module.data

import android.content.Context

import com.normevio.R
import com.normevio.datasources.sources.payment.PaymentStripeSource

import javax.inject.Provider

class RemoteDataSourceModule_ProvideProvideStripeDataSourceFactory(
        val module: RemoteDataSourceModule,
        val contextProvider: Provider<Context>)
    : Provider<PaymentStripeSource> {
    override fun get(): PaymentStripeSource {
        // Fetches the Context once and uses it for both the resource lookup and the constructor
        // argument.
        val context = contextProvider.get()
        // The key text comes from resources, so it can change without a code edit.
        return PaymentStripeSource(context, context.getString(R.string.stripe_publish_key))
    }
}
