/*
 * Creates a DemandConfirmationPresenterImpl on each get call. It combines the module's view with
 * the user and other repositories taken from their providers.
 */
package com.normevio.dependencies.ui.demandConfirmation

import com.normevio.repositories.OtherRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.demandConfirmation.DemandConfirmationPresenterImpl
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class DemandConfirmationModule_ProvidePresenterFactory(private val module: DemandConfirmationModule,
                                                 private val userRepositoryProvider: Provider<UserRepository>,
                                                 private val otherRepositoryProvider: Provider<OtherRepository>):
        Provider<DemandConfirmationPresenterImpl> {
    /**
     * A new DisposableManager is built here for each presenter instead of coming from a provider,
     * so no two presenters share one.
     */
    override fun get() =
            DemandConfirmationPresenterImpl(module.view, userRepositoryProvider.get(), otherRepositoryProvider.get(), DisposableManager())
}
