/*
 * Supplies a SupplierCategoriesPresenter through the javax.inject Provider interface, building it
 * from the user repository provider's current instance.
 */
package com.normevio.di.module

import com.normevio.repositories.UserRepository
import com.normevio.ui.supplierCategories.SupplierCategoriesPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideSupplierCategoriesPresenterFactory(
    val module: PresenterModule,
    val userRepositoryProvider: Provider<UserRepository>
) : Provider<SupplierCategoriesPresenter> {

    override fun get(): SupplierCategoriesPresenter {
        // Each call builds a new presenter with its own new DisposableManager, so presenters from
        // this factory never share one.
        return SupplierCategoriesPresenter(userRepositoryProvider.get(), DisposableManager())
    }
}
