/*
 * Makes an EvaluationsPresenterImpl from the module's view and a user repository fetched from its
 * provider when get() runs. Every call makes a fresh presenter, and reuse is left to the
 * component's DoubleCheck wrapper.
 */
package com.normevio.dependencies.ui.evaluations;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.profile.evaluations.EvaluationsPresenterImpl;

import javax.inject.Provider;

public final class EvaluationsModule_ProvideHomePresenterFactory implements Provider {
  public final EvaluationsModule module;

  public final Provider<UserRepository> userRepositoryProvider;

  public EvaluationsModule_ProvideHomePresenterFactory(EvaluationsModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    return new EvaluationsPresenterImpl(module.view, userRepositoryProvider.get());
  }
}
