/*
 * Builds a new SignInPresenterImpl on each get() from the module's sign-in view and the user
 * repository.
 */
package com.normevio.dependencies.ui.signIn;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.authentication.signIn.SignInPresenter;
import com.normevio.ui.authentication.signIn.SignInPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class SignInModule_ProvideAuthPresenterFactory implements Provider<SignInPresenter> {

  public final SignInModule module;
  public final Provider<UserRepository> userRepositoryProvider;

  public SignInModule_ProvideAuthPresenterFactory(SignInModule module,
                                                  Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * A fresh DisposableManager is created per presenter, so no two presenters built here share one.
   */
  @Override
  public SignInPresenter get() {
    return new SignInPresenterImpl(
            module.signInView, userRepositoryProvider.get(), new DisposableManager());
  }
}
