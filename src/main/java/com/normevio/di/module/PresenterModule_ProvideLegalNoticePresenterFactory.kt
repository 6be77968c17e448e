/*
 * Supplies a LegalNoticesPresenter built from the provided UserRepository. It also gets a
 * DisposableManager created anew on every get() call, so each presenter owns its own.
 */
package com.normevio.di.module

import com.normevio.repositories.UserRepository
import com.normevio.ui.legalNotices.LegalNoticesPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideLegalNoticePresenterFactory(
    val module: PresenterModule,
    val userRepositoryProvider: Provider<UserRepository>) : Provider<Any> {

  override fun get(): Any {
    val userRepository = userRepositoryProvider.get()
    return LegalNoticesPresenter(userRepository, DisposableManager())
  }

}
