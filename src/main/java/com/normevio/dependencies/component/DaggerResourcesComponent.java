/*
 * Builds a ResourcesComponent from five module objects and hands out the objects those modules
 * hold. The Builder collects the modules, build() passes them to the constructor, and the
 * constructor wraps one factory per dependency in a Dagger DoubleCheck provider; nothing is read
 * from the modules at that point. Each getter calls get() on its provider, so the first successful
 * call reads the module field through the factory and later calls on the same component return
 * that first result. Separate components, even ones from one Builder, keep separate caches.
 */
package com.normevio.dependencies.component;

import com.normevio.dependencies.modules.AnalyticsModule;
import com.normevio.dependencies.modules.AnalyticsModule_ProvideAnalyticsManagerFactory;
import com.normevio.dependencies.modules.BusModule;
import com.normevio.dependencies.modules.BusModule_ProvideBusFactory;
import com.normevio.dependencies.modules.NotificationModule;
import com.normevio.dependencies.modules.NotificationModule_ProvidePushNotificationEventManagerFactory;
import com.normevio.dependencies.modules.PermissionManagerModule;
import com.normevio.dependencies.modules.PermissionManagerModule_ProvidePermissionManager$app_prodReleaseFactory;
import com.normevio.dependencies.modules.RepositoryModule;
import com.normevio.dependencies.modules.RepositoryModule_ProvideCategoryRepositoryFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvideConfigRepositoryFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvideConversationRepositoryFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvideMediaRepositoryFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvideOtherRepositoryFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvidePaymentRepositoryFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvideStootRepository$app_prodReleaseFactory;
import com.normevio.dependencies.modules.RepositoryModule_ProvideUserRepositoryFactory;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.CategoryRepository;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.ConversationRepository;
import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.utils.PermissionManager;
import com.normevio.utils.PushNotificationEventManager;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerResourcesComponent implements ResourcesComponent {
  /**
   * Each provider field is assigned once, in the constructor, to a DoubleCheck wrapper around the
   * matching module factory; the fields are public and not final, so code holding the component
   * can still replace them.
   */
  public Provider<CategoryRepository> categoryRepositoryProvider;

  public Provider<ConfigRepository> configRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<StootRepository> stootRepositoryProvider;

  public Provider<MediaRepository> mediaRepositoryProvider;

  public Provider<OtherRepository> otherRepositoryProvider;

  public Provider<ConversationRepository> conversationRepositoryProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<PushNotificationEventManager> pushNotificationEventManagerProvider;

  public Provider<RxBus> busProvider;

  public Provider<PermissionManager> permissionManagerProvider;

  /**
   * The marker argument is never read, and no module is checked for null here. A null module is
   * stored inside its factories and fails only when a getter first calls get(), as a
   * NullPointerException from reading a field of a null module; for example, a component built
   * without busModule(...) constructs fine but throws on getRxBus().
   */
  public DaggerResourcesComponent(
      RepositoryModule repositoryModule,
      AnalyticsModule analyticsModule,
      NotificationModule notificationModule,
      BusModule busModule,
      PermissionManagerModule permissionManagerModule,
      DaggerResourcesComponent$1 marker) {
    // DoubleCheck.provider calls the factory at most once after it succeeds; if the factory
    // throws, nothing is cached and the next getter call runs it again. The order of these
    // assignments has no effect, since no factory is invoked here.
    this.categoryRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideCategoryRepositoryFactory(
                repositoryModule));
    this.configRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideConfigRepositoryFactory(
                repositoryModule));
    this.userRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideUserRepositoryFactory(repositoryModule));
    this.stootRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideStootRepository$app_prodReleaseFactory(
                repositoryModule));
    this.mediaRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideMediaRepositoryFactory(repositoryModule));
    // The payment repository provider is built but not kept.
    DoubleCheck.provider(
        new RepositoryModule_ProvidePaymentRepositoryFactory(repositoryModule));
    this.otherRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideOtherRepositoryFactory(repositoryModule));
    this.conversationRepositoryProvider =
        DoubleCheck.provider(
            new RepositoryModule_ProvideConversationRepositoryFactory(
                repositoryModule));
    this.analyticsManagerProvider =
        DoubleCheck.provider(
            new AnalyticsModule_ProvideAnalyticsManagerFactory(analyticsModule));
    this.pushNotificationEventManagerProvider =
        DoubleCheck.provider(
            new NotificationModule_ProvidePushNotificationEventManagerFactory(
                notificationModule));
    this.busProvider = DoubleCheck.provider(new BusModule_ProvideBusFactory(busModule));
    this.permissionManagerProvider =
        DoubleCheck.provider(
            new PermissionManagerModule_ProvidePermissionManager$app_prodReleaseFactory(
                permissionManagerModule));
  }

  /**
   * Every getter has this shape. For example, if repositoryModule.otherRepository is null, the
   * first call throws NullPointerException with the factory's message; once it is non-null, a call
   * caches that object and later calls return it even if the module field changes afterwards.
   */
  @Override
  public OtherRepository getOtherRepository() {
    return otherRepositoryProvider.get();
  }

  @Override
  public ConfigRepository getConfigRepository() {
    return configRepositoryProvider.get();
  }

  @Override
  public ConversationRepository getConversationRepository() {
    return conversationRepositoryProvider.get();
  }

  @Override
  public StootRepository getStootRepository() {
    return stootRepositoryProvider.get();
  }

  @Override
  public PermissionManager getPermissionManager() {
    return permissionManagerProvider.get();
  }

  @Override
  public AnalyticsManager getAnalyticsManager() {
    return analyticsManagerProvider.get();
  }

  @Override
  public UserRepository getUserRepository() {
    return userRepositoryProvider.get();
  }

  @Override
  public MediaRepository getMediaRepository() {
    return mediaRepositoryProvider.get();
  }

  @Override
  public CategoryRepository getCategoryRepository() {
    return categoryRepositoryProvider.get();
  }

  @Override
  public PushNotificationEventManager getPushNotificationEventManager() {
    return pushNotificationEventManagerProvider.get();
  }

  @Override
  public RxBus getRxBus() {
    return busProvider.get();
  }

  /**
   * Returns a new, empty Builder on each call; the null is the marker argument, which the Builder
   * constructor ignores.
   */
  public static Builder builder() {
    return new Builder(null);
  }

  /**
   * Holds the modules set on it; build() hands them to the component unchecked.
   */
  public static final class Builder {
    /**
     * Module fields start null and stay null unless the matching setter is called; build() passes
     * whatever they hold at that moment.
     */
    public RepositoryModule repositoryModule;

    public AnalyticsModule analyticsModule;

    public NotificationModule notificationModule;

    public BusModule busModule;

    public PermissionManagerModule permissionManagerModule;

    public Builder(DaggerResourcesComponent$1 marker) {}

    /**
     * Each setter stores its argument as given, null included, overwrites any earlier value, and
     * returns this so calls can be chained before build().
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = repositoryModule;
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = analyticsModule;
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = notificationModule;
      return this;
    }

    public Builder busModule(BusModule busModule) {
      this.busModule = busModule;
      return this;
    }

    public Builder permissionManagerModule(PermissionManagerModule permissionManagerModule) {
      this.permissionManagerModule = permissionManagerModule;
      return this;
    }

    /**
     * Every call creates a new component with fresh DoubleCheck caches. Two components built from
     * one Builder read the same module objects, so they return the same instance while the module
     * fields are unchanged, but a field changed after one of them has cached can make them differ.
     */
    public DaggerResourcesComponent build() {
      return new DaggerResourcesComponent(
          repositoryModule,
          analyticsModule,
          notificationModule,
          busModule,
          permissionManagerModule,
          null);
    }
  }
}
