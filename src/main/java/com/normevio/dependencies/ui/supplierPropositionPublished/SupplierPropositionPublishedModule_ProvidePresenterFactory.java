/*
 * Creates a supplier-proposition-published presenter from the module's view and a user repository
 * pulled from the provider. Each get() builds a fresh presenter; the single instance comes from
 * the DoubleCheck wrapper the component puts around this factory.
 */
package com.normevio.dependencies.ui.supplierPropositionPublished;

import com.normevio.repositories.UserRepository;
import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedPresenter;
import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedPresenterImpl;

import javax.inject.Provider;

public final class SupplierPropositionPublishedModule_ProvidePresenterFactory
        implements Provider<SupplierPropositionPublishedPresenter> {
  public final SupplierPropositionPublishedModule supplierPropositionPublishedModule;
  public final Provider<UserRepository> userRepositoryProvider;

  public SupplierPropositionPublishedModule_ProvidePresenterFactory(
          SupplierPropositionPublishedModule supplierPropositionPublishedModule,
          Provider<UserRepository> userRepositoryProvider) {
    this.supplierPropositionPublishedModule = supplierPropositionPublishedModule;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SupplierPropositionPublishedPresenter get() {
    SupplierPropositionPublishedModule supplierPropositionPublishedModule =
            this.supplierPropositionPublishedModule;
    // With the component's provider, a null repository throws here, before any presenter is
    // constructed.
    UserRepository userRepository = userRepositoryProvider.get();
    // The view is read now, not when the factory was created.
    return new SupplierPropositionPublishedPresenterImpl(
            supplierPropositionPublishedModule.supplierPropositionPublishedView, userRepository);
  }
}
