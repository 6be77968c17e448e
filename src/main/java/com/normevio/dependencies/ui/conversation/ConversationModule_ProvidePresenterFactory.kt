/*
 * Assembles a ConversationPresenterImpl by asking each of its eight providers for a value and
 * pairing those values with the module's view. Every get call creates a new presenter and a new
 * BusManager around the RxBus, so nothing is cached here. Whether repeated provider calls return
 * shared repository instances depends on those providers, not on this class.
 */
package com.normevio.dependencies.ui.conversation

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RxBus
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.ConversationRepository
import com.normevio.repositories.MediaRepository
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.conversation.ConversationPresenterImpl
import com.normevio.utils.BusManager

import javax.inject.Provider

class ConversationModule_ProvidePresenterFactory(private val module: ConversationModule,
                                                 private val userRepositoryProvider: Provider<UserRepository>,
                                                 private val stootRepositoryProvider: Provider<StootRepository>,
                                                 private val mediaRepositoryProvider: Provider<MediaRepository>,
                                                 private val configRepositoryProvider: Provider<ConfigRepository>,
                                                 private val otherRepositoryProvider: Provider<OtherRepository>,
                                                 private val analyticsManagerProvider: Provider<AnalyticsManager>,
                                                 private val conversationRepositoryProvider: Provider<ConversationRepository>,
                                                 private val rxBusProvider: Provider<RxBus>):
        Provider<ConversationPresenterImpl> {
    /**
     * Arguments are passed by position, so their order must match the ConversationPresenterImpl
     * constructor. The RxBus is not passed directly; it is wrapped in a fresh BusManager first, so
     * each presenter gets its own wrapper over the bus from the provider.
     */
    override fun get() =
            ConversationPresenterImpl(module.view, userRepositoryProvider.get(), stootRepositoryProvider.get(), mediaRepositoryProvider.get(), configRepositoryProvider.get(), otherRepositoryProvider.get(), analyticsManagerProvider.get(), conversationRepositoryProvider.get(), BusManager(rxBusProvider.get()))
}
