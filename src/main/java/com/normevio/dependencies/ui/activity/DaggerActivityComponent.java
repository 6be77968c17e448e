/*
 * Keeps the screen's ActivityModule and the shared ResourcesComponent. It returns the module as
 * given and forwards every other getter to the resources component at call time. Nothing is cached
 * or checked here, so each call returns whatever the resources component holds at that moment.
 * Both values come from the builder, and a missing resources component fails only when a getter is
 * called.
 */
package com.normevio.dependencies.ui.activity;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.utils.PushNotificationEventManager;

/**
 * Component of the activity (demands / missions) tab. Unlike the other screen components it hands
 * out its module and the raw repositories, and the caller builds the presenter from them.
 */
public final class DaggerActivityComponent {
  public final ActivityModule module;

  public final ResourcesComponent resourcesComponent;

  /**
   * The access marker is accepted but never stored or read, so callers pass null.
   */
  public DaggerActivityComponent(ActivityModule module, ResourcesComponent resourcesComponent,
      DaggerActivityComponent$1 accessMarker) {
    this.module = module;
    this.resourcesComponent = resourcesComponent;
  }

  public static Builder builder() {
    return new Builder(null);
  }

  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  /**
   * Returns the module exactly as the builder received it, which is null if module(...) was never
   * called.
   */
  public ActivityModule module() {
    return module;
  }

  /**
   * Unlike module(), the repository and manager getters go to the resources component on every
   * call. This component holds none of them itself.
   */
  public UserRepository provideUserRepository() {
    return resourcesComponent.getUserRepository();
  }

  public OtherRepository provideOtherRepository() {
    return resourcesComponent.getOtherRepository();
  }

  public ConfigRepository provideConfigRepository() {
    return resourcesComponent.getConfigRepository();
  }

  public PushNotificationEventManager getPushNotificationEventManager() {
    return resourcesComponent.getPushNotificationEventManager();
  }

  /**
   * Holds the module and resources component; both fields start null.
   */
  public static final class Builder {
    public ActivityModule module;

    public ResourcesComponent resourcesComponent;

    public Builder(DaggerActivityComponent$1 accessMarker) {}

    public Builder module(ActivityModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Passes both builder fields on unchecked, with a null access marker.
     */
    public DaggerActivityComponent build() {
      return new DaggerActivityComponent(module, resourcesComponent, null);
    }
  }
}
