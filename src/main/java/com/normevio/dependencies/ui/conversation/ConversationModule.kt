/*
 * Dagger module keeping the ConversationView that ConversationModule_ProvidePresenterFactory
 * passes to its presenter.
 */
package com.normevio.dependencies.ui.conversation

import com.normevio.ui.conversation.ConversationView

import dagger.Module

@Module
class ConversationModule(val view: ConversationView)
