/*
 * Provider for the conversation repository: get() reads repositoryModule.conversationRepository
 * anew on each call and rejects null with a NullPointerException carrying a fixed message, so the
 * DoubleCheck wrapper never caches null.
 */
package com.normevio.dependencies.modules;

import com.normevio.repositories.ConversationRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class RepositoryModule_ProvideConversationRepositoryFactory
    implements Provider<ConversationRepository> {
  public final RepositoryModule repositoryModule;

  public RepositoryModule_ProvideConversationRepositoryFactory(
      RepositoryModule repositoryModule) {
    this.repositoryModule = repositoryModule;
  }

  @Override
  public ConversationRepository get() {
    return Objects.requireNonNull(
        repositoryModule.conversationRepository,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
