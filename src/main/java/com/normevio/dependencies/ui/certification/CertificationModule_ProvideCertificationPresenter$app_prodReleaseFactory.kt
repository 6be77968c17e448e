/*
 * Builds a CertificationPresenterImpl on every get call from the module's view and a user
 * repository taken from its provider. Nothing is cached, so each call yields a new presenter.
 */
package com.normevio.dependencies.ui.certification

import com.normevio.repositories.UserRepository
import com.normevio.ui.certification.CertificationPresenterImpl

import javax.inject.Provider

class `CertificationModule_ProvideCertificationPresenter$app_prodReleaseFactory`(private val module: CertificationModule,
                                                               private val userRepositoryProvider: Provider<UserRepository>):
        Provider<CertificationPresenterImpl> {

    override fun get(): CertificationPresenterImpl =
            CertificationPresenterImpl(module.view, userRepositoryProvider.get())
}
