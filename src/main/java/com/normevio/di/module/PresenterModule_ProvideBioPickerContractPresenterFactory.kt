/*
 * Builds a new BioPickerPresenter on every get from the user repository provider and a
 * DisposableManager created here, so none is shared between presenters.
 */
package com.normevio.di.module

import com.normevio.repositories.UserRepository
import com.normevio.ui.bio.BioPickerPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideBioPickerContractPresenterFactory(
        private val module: PresenterModule,
        private val userRepository: Provider<UserRepository>) : Provider<BioPickerPresenter> {

    override fun get(): BioPickerPresenter {
        return BioPickerPresenter(userRepository.get(),
                DisposableManager())
    }
}
