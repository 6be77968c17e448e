/*
 * Creates an ask presenter from the module's view, a category repository taken from the injected
 * provider, and a new DisposableManager.
 */
package com.normevio.dependencies.ui.ask;

import com.normevio.repositories.CategoryRepository;
import com.normevio.ui.ask.AskPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class AskModule_ProvideAskPresenterFactory implements Provider {
  public final AskModule module;

  public final Provider<CategoryRepository> categoryRepositoryProvider;

  public AskModule_ProvideAskPresenterFactory(
      AskModule module, Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public Object get() {
    // Each get() queries the provider again and returns a new presenter, so DaggerAskComponent
    // wraps this factory in DoubleCheck to run it once per component.
    CategoryRepository repository = categoryRepositoryProvider.get();
    return new AskPresenterImpl(module.view, repository, new DisposableManager());
  }
}
