/*
 * Provider that returns repositoryModule.paymentRepository on each get() call, reading the field
 * afresh every time and throwing NullPointerException with a fixed message when it is null.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.PaymentRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePaymentRepositoryFactory
    implements Provider<PaymentRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvidePaymentRepositoryFactory(RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public PaymentRepository get() {
    return Objects.requireNonNull(
        repositoryModule.paymentRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
