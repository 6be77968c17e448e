/*
 * Assembles a ConversationPresenter from a ConversationModule and a ResourcesComponent, and
 * exposes the shared bus, analytics manager and permission manager directly. The constructor
 * builds eight small Provider adapters, one per resource the presenter factory takes, and each
 * reads from the same ResourcesComponent. They go into ConversationModule_ProvidePresenterFactory,
 * which DoubleCheck wraps. Nothing is looked up at construction: the resources component is first
 * queried for these when presenter() is first called. The Builder passes the module and resources
 * component straight to the constructor without checks.
 */
package com.normevio.dependencies.ui.conversation;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.utils.PermissionManager;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.ConversationRepository;
import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.conversation.ConversationPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerConversationComponent {
  public final ResourcesComponent resourcesComponent;
  public Provider<ConversationPresenter> presenterProvider;

  /**
   * The adapters are passed to the factory positionally, so their order must match its parameter
   * order: user, stoot, media, config, other, analytics, conversation, bus.
   */
  public DaggerConversationComponent(ConversationModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_stootRepository stootRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_stootRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_mediaRepository mediaRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_mediaRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_configRepository configRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_configRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_otherRepository otherRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_otherRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_analyticsManager analyticsManagerProvider = new com_normevio_dependencies_component_ResourcesComponent_analyticsManager(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_conversationRepository conversationRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_conversationRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_bus rxBusProvider = new com_normevio_dependencies_component_ResourcesComponent_bus(resourcesComponent);
    // The bus and analytics manager reach the presenter through their checked adapters. bus() and
    // analyticsManager() below read the same resources component methods without that check.
    Provider provider = new ConversationModule_ProvidePresenterFactory(module, userRepositoryProvider, stootRepositoryProvider, mediaRepositoryProvider,
        configRepositoryProvider, otherRepositoryProvider, analyticsManagerProvider, conversationRepositoryProvider, rxBusProvider);
    // The presenter is created once and reused for the lifetime of this component.
    presenterProvider = DoubleCheck.provider(provider);
  }

  /**
   * Wraps getRxBus() as a Provider for the presenter factory. Every get() asks the resources
   * component again, and a null result throws NullPointerException with the shown message instead
   * of being handed on.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_bus implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_bus(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      RxBus rxBus = resourcesComponent.getRxBus();
      Objects.requireNonNull(rxBus, "Cannot return null from a non-@Nullable component method");
      return rxBus;
    }
  }

  /**
   * Applies the same shape to getConversationRepository(). Because the presenter provider is
   * DoubleCheck-wrapped, this get() is reached through the factory when the presenter is first
   * built.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_conversationRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_conversationRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      ConversationRepository conversationRepository = resourcesComponent.getConversationRepository();
      Objects.requireNonNull(conversationRepository, "Cannot return null from a non-@Nullable component method");
      return conversationRepository;
    }
  }

  /**
   * Checked counterpart to analyticsManager(): this path throws on null, whereas the public
   * accessor returns whatever the resources component gives.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_analyticsManager implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_analyticsManager(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      AnalyticsManager analyticsManager = resourcesComponent.getAnalyticsManager();
      Objects.requireNonNull(analyticsManager, "Cannot return null from a non-@Nullable component method");
      return analyticsManager;
    }
  }

  /**
   * Delegates to getOtherRepository() with the same fail-fast null check. It holds no state beyond
   * the component reference.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_otherRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_otherRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      OtherRepository otherRepository = resourcesComponent.getOtherRepository();
      Objects.requireNonNull(otherRepository, "Cannot return null from a non-@Nullable component method");
      return otherRepository;
    }
  }

  /**
   * Lazy, checked lookup of getConfigRepository(). Nothing is cached here, so repeated get() calls
   * reach the resources component each time.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_configRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_configRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      ConfigRepository configRepository = resourcesComponent.getConfigRepository();
      Objects.requireNonNull(configRepository, "Cannot return null from a non-@Nullable component method");
      return configRepository;
    }
  }

  /**
   * Lazy, checked lookup of getMediaRepository(). A null return surfaces as NullPointerException
   * during the first presenter() call rather than at component construction.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_mediaRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_mediaRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      MediaRepository mediaRepository = resourcesComponent.getMediaRepository();
      Objects.requireNonNull(mediaRepository, "Cannot return null from a non-@Nullable component method");
      return mediaRepository;
    }
  }

  /**
   * Checked lookup of getStootRepository(), following the same pattern as the other adapters.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_stootRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      StootRepository stootRepository = resourcesComponent.getStootRepository();
      Objects.requireNonNull(stootRepository, "Cannot return null from a non-@Nullable component method");
      return stootRepository;
    }
  }

  /**
   * Checked lookup of getUserRepository(). This nested class is scoped to its enclosing component,
   * so its name can recur elsewhere without clashing.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      UserRepository userRepository = resourcesComponent.getUserRepository();
      Objects.requireNonNull(userRepository, "Cannot return null from a non-@Nullable component method");
      return userRepository;
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * bus(), analyticsManager() and permissionManager() forward to the resources component on every
   * call, without a null check or caching. permissionManager() is not among the presenter
   * factory's inputs.
   */
  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  /**
   * The first call runs the factory, which draws on the adapters, so a NullPointerException from
   * any adapter can appear here. Later calls return the stored instance.
   */
  public ConversationPresenter presenter() {
    return presenterProvider.get();
  }

  public PermissionManager permissionManager() {
    return resourcesComponent.getPermissionManager();
  }

  public static final class Builder {
    public ConversationModule conversationModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {
    }

    public Builder conversationModule(ConversationModule conversationModule) {
      this.conversationModule = conversationModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * build() passes the fields as they stand, so both setters should be called first. A missing
     * resourcesComponent is stored as null and shows up on the first accessor call.
     */
    public DaggerConversationComponent build() {
      return new DaggerConversationComponent(conversationModule, resourcesComponent);
    }
  }
}
