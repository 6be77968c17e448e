/*
 * Delegates to DemandConfirmationModule.providePresenter, pulling both repositories from their
 * providers on each get() and rejecting a null presenter.
 */
package com.normevio.dependencies.ui.demandConfirmation;

import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demandConfirmation.DemandConfirmationPresenter;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DemandConfirmationModule_ProvidePresenterFactory
    implements Provider<DemandConfirmationPresenter> {
  private final DemandConfirmationModule module;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<OtherRepository> otherRepositoryProvider;

  public DemandConfirmationModule_ProvidePresenterFactory(
      DemandConfirmationModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OtherRepository> otherRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.otherRepositoryProvider = otherRepositoryProvider;
  }

  @Override
  public DemandConfirmationPresenter get() {
    // Both repository providers are queried on every call, user first and then other, before
    // providePresenter runs. A null result raises NullPointerException here rather than handing
    // null to the component's cache.
    return Objects.requireNonNull(
        module.providePresenter(userRepositoryProvider.get(), otherRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }


}
