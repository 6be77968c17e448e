/*
 * Supplies a ContactsPresenter through the Provider interface, taking the contact repository from
 * its provider.
 */
package com.normevio.di.module

import com.normevio.repositories.ContactRepository
import com.normevio.ui.contacts.ContactsPresenter
import com.normevio.utils.DisposableManager
import javax.inject.Provider

class PresenterModule_ProvideContactsPresenterFactory(
  val module: PresenterModule,
  val contactRepositoryProvider: Provider<ContactRepository>
) : Provider<ContactsPresenter> {

  /**
   * Every call yields a new presenter paired with a new DisposableManager.
   */
  override fun get(): ContactsPresenter {
    val contactRepository = contactRepositoryProvider.get()
    return ContactsPresenter(contactRepository, DisposableManager())
  }
}
