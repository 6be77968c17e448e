/*
 * Exposes PrivateDemandIntroPresenter as a javax.inject Provider, built with its no-argument
 * constructor so that no state carries over between the requests made for it.
 */
package com.normevio.di.module

import com.normevio.ui.apply.customer.privateDemandIntro.PrivateDemandIntroPresenter
import javax.inject.Provider

class PresenterModule_ProvidePrivateDemandIntroPresenterFactory(
        private val module: PresenterModule) : Provider<PrivateDemandIntroPresenter> {

    /**
     * This presenter needs no repository; every call returns a new one and nothing is cached.
     */
    override fun get(): PrivateDemandIntroPresenter {
        return PrivateDemandIntroPresenter()
    }
}
