/*
 * Creates a call presenter from the module's view, a user repository and a config repository, each
 * taken from its own injected provider. Unlike the other screens' factories, it creates no
 * DisposableManager.
 */
package com.normevio.dependencies.ui.call;

import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.call.CallPresenterImpl;

import javax.inject.Provider;

public final class CallModule_ProvideCallPresenterFactory implements Provider {
  public final CallModule module;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<ConfigRepository> configRepositoryProvider;

  public CallModule_ProvideCallPresenterFactory(
      CallModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public Object get() {
    // The user repository is fetched before the config repository, so if both would fail, the user
    // repository's null check throws first.
    UserRepository userRepository = userRepositoryProvider.get();
    ConfigRepository configRepository = configRepositoryProvider.get();
    // A new presenter is returned on each get(); DaggerCallComponent wraps this factory in
    // DoubleCheck so it runs once per component.
    return new CallPresenterImpl(module.view, userRepository, configRepository);
  }
}
