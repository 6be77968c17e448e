package com.normevio.di.module.data

import com.normevio.datasources.sources.payment.PaymentRemoteSource
import com.normevio.datasources.sources.payment.PaymentStripeSource
import com.normevio.repositories.PaymentRepositoryImpl
import javax.inject.Provider

/**
 * A [Provider] will map its caller to the [PaymentRepositoryImpl]
 *
 * @property module is the [RepositoryModule] this factory was created for.
 * @property remoteSourceProvider is the [Provider] of the [PaymentRepositoryImpl] to provide the [PaymentRemoteSource].
 * @property stripeSourceProvider is the [Provider] of the [PaymentRepositoryImpl] to provide the [PaymentStripeSource].
 */
public class RepositoryModule_ProvidePaymentRepositoryFactory(
  @JvmField val module: RepositoryModule,
  @JvmField val remoteSourceProvider: Provider<PaymentRemoteSource>,
  @JvmField val stripeSourceProvider: Provider<PaymentStripeSource>,
) : Provider<Any> {
  /**
   * Every call yields a fresh PaymentRepositoryImpl. The remote source is fetched before the
   * Stripe source, and if either provider throws, no repository is built.
   */
  override fun `get`(): Any {
    return PaymentRepositoryImpl(remoteSourceProvider.get(), stripeSourceProvider.get())
  }
}
