/*
 * Builds a new SignUpPresenterImpl on each get() from the module's sign-up view and the user
 * repository.
 */
package com.normevio.dependencies.ui.signUp;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.authentication.signUp.SignUpPresenter;
import com.normevio.ui.authentication.signUp.SignUpPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class SignUpModule_ProvideAuthPresenterFactory implements Provider<SignUpPresenter> {

  public final SignUpModule module;
  public final Provider<UserRepository> userRepositoryProvider;

  public SignUpModule_ProvideAuthPresenterFactory(SignUpModule module,
                                                  Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Each presenter gets its own new DisposableManager, and signUpView is read at call time.
   */
  @Override
  public SignUpPresenter get() {
    return new SignUpPresenterImpl(
            module.signUpView, userRepositoryProvider.get(), new DisposableManager());
  }
}
