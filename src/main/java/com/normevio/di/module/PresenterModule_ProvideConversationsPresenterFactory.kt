/*
 * Supplies a ConversationsPresenter through the Provider interface. It gathers four dependencies
 * from providers and wraps the RxBus in a BusManager before building the presenter.
 */
package com.normevio.di.module

import com.normevio.module.bus.RxBus
import com.normevio.repositories.ConversationRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.conversation.supplier.ConversationsPresenter
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import javax.inject.Provider

class PresenterModule_ProvideConversationsPresenterFactory(
  val module: PresenterModule,
  val conversationRepositoryProvider: Provider<ConversationRepository>,
  val userRepositoryProvider: Provider<UserRepository>,
  val rxBusProvider: Provider<RxBus>,
  val appResourcesProvider: Provider<AppResources>
) : Provider<ConversationsPresenter> {

  /**
   * Each call creates a new presenter, a new BusManager around the RxBus and a new
   * DisposableManager.
   */
  override fun get(): ConversationsPresenter {
    val conversationRepository = conversationRepositoryProvider.get()
    val userRepository = userRepositoryProvider.get()
    val rxBus = rxBusProvider.get()
    val appResources = appResourcesProvider.get()
    // The constructor takes the user repository before the conversation repository, the reverse of
    // the order they are fetched in. The arguments are matched by position here, not by fetch
    // order.
    return ConversationsPresenter(userRepository, conversationRepository, BusManager(rxBus),
        DisposableManager(), appResources)
  }
}
