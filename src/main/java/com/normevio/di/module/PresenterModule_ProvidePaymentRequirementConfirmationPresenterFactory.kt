/*
 * Exposes PaymentRequirementConfirmationPresenter as a javax.inject Provider, built with its
 * no-argument constructor so that no state carries over between requests.
 */
package com.normevio.di.module

import com.normevio.ui.paymentRequirement.confirmation.PaymentRequirementConfirmationPresenter
import javax.inject.Provider

class PresenterModule_ProvidePaymentRequirementConfirmationPresenterFactory(
        private val module: PresenterModule) : Provider<PaymentRequirementConfirmationPresenter> {

    /**
     * This presenter needs no repository; every call returns a new one and nothing is cached.
     */
    override fun get(): PaymentRequirementConfirmationPresenter {
        return PaymentRequirementConfirmationPresenter()
    }
}
