/*
 * Builds a SupplierDashboardPresenter on demand by pulling app resources and a payment repository
 * from their providers and pairing them with a new DisposableManager.
 */
package com.normevio.di.module

import com.normevio.repositories.PaymentRepository
import com.normevio.ui.supplierDashboard.SupplierDashboardPresenter
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources

import javax.inject.Provider

class PresenterModule_ProvideSupplierDashboardPresenterFactory(
    val module: PresenterModule,
    val appResourcesProvider: Provider<AppResources>,
    val paymentRepositoryProvider: Provider<PaymentRepository>
) : Provider<SupplierDashboardPresenter> {

    override fun get(): SupplierDashboardPresenter {
        val appResources = appResourcesProvider.get()
        val paymentRepository = paymentRepositoryProvider.get()
        // The constructor takes the payment repository first and the app resources last, not in
        // the order they were read above, so keep these positions if the signature changes.
        return SupplierDashboardPresenter(paymentRepository, DisposableManager(), appResources)
    }
}
