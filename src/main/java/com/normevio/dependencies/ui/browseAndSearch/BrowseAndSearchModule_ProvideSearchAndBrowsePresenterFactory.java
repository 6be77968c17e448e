/*
 * Constructs a browse-and-search presenter from the module's view, a category repository drawn
 * from the injected provider, and a new DisposableManager.
 */
package com.normevio.dependencies.ui.browseAndSearch;

import com.normevio.repositories.CategoryRepository;
import com.normevio.ui.browseAndSearch.BrowseAndSearchPresenterImpl;
import com.normevio.utils.DisposableManager;

import javax.inject.Provider;

public final class BrowseAndSearchModule_ProvideSearchAndBrowsePresenterFactory
    implements Provider {
  public final BrowseAndSearchModule module;

  public final Provider<CategoryRepository> categoryRepositoryProvider;

  public BrowseAndSearchModule_ProvideSearchAndBrowsePresenterFactory(
      BrowseAndSearchModule module, Provider<CategoryRepository> categoryRepositoryProvider) {
    this.module = module;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public Object get() {
    // Every get() pulls the repository from the provider again and returns a new presenter with
    // its own DisposableManager, so single-instance reuse comes from the DoubleCheck wrapper in
    // DaggerBrowseAndSearchComponent.
    CategoryRepository repository = categoryRepositoryProvider.get();
    return new BrowseAndSearchPresenterImpl(module.view, repository, new DisposableManager());
  }
}
