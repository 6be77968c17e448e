/*
 * Starts a user data sync for the optional IBAN fork and keeps its subscription in the
 * DisposableManager so that dispose can cancel it.
 */
package com.normevio.ui.ibanOptionalIntro

import com.normevio.extension.executeCompletable
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base.BasePresenterViewImpl

class IbanOptionalIntroPresenterImpl(
    view: IbanOptionalIntroView,
    private val userRepository: UserRepository,
    private val disposableManager: DisposableManager
) : BasePresenterViewImpl<IbanOptionalIntroView>(view), IbanOptionalIntroPresenter {

    override fun activateIban() {
        // Each call adds a new subscription. None replaces an earlier one until dispose clears
        // them all.
        disposableManager.addDisposable(userRepository.syncData().executeCompletable())
    }

    /**
     * Drops the sync started by activateIban if it is still running.
     */
    override fun dispose() {
        disposableManager.clear()
    }
}
