/*
 * Exposes SwitcherConfirmationPresenter through an internal javax.inject Provider. Each presenter
 * is given a new DisposableManager, so no two presenters share one DisposableManager instance.
 */
package com.normevio.di.module

import com.normevio.ui.switcher.confirmation.SwitcherConfirmationPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

internal class PresenterModule_ProvideSwitcherConfirmationPresenterFactory(
        private val module: PresenterModule) : Provider<SwitcherConfirmationPresenter> {

    /**
     * This presenter needs no repository, only a DisposableManager of its own; every call returns
     * a new one and nothing is cached.
     */
    override fun get(): SwitcherConfirmationPresenter {
        return SwitcherConfirmationPresenter(DisposableManager())
    }
}
