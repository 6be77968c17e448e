/*
 * Assembles a DemandPresenter from a DemandModule and a ResourcesComponent, and exposes the shared
 * bus and analytics manager. The constructor creates three Provider adapters, for the stoot, user
 * and other repositories. It hands them to DemandModule_ProvideStootDetailPresenterFactory, which
 * builds a DemandPresenterImpl on each get(). The DoubleCheck wrapper around that factory makes
 * presenter() build the presenter once, on its first call. The Builder forwards its two fields to
 * the constructor unchanged.
 */
package com.normevio.dependencies.ui.demand;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.demand.DemandPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerDemandComponent {
  public final ResourcesComponent resourcesComponent;
  public Provider<DemandPresenter> presenterProvider;

  public DaggerDemandComponent(DemandModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    com_normevio_dependencies_component_ResourcesComponent_stootRepository stootRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_stootRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
    com_normevio_dependencies_component_ResourcesComponent_otherRepository otherRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_otherRepository(resourcesComponent);
    // Argument order matters: the factory takes the stoot, user and other providers in that order
    // and passes them the same way to DemandPresenterImpl.
    Provider<DemandPresenter> provider =
        new DemandModule_ProvideStootDetailPresenterFactory(
            module,
            stootRepositoryProvider,
            userRepositoryProvider,
            otherRepositoryProvider);
    // The presenter is created once and reused for the lifetime of this component.
    presenterProvider = DoubleCheck.provider(provider);
  }

  /**
   * Looks up getOtherRepository() anew on each get() and throws NullPointerException on null. It
   * is the last adapter the factory calls.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_otherRepository
      implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_otherRepository(
        ResourcesComponent resourcesComponent) {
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
   * Same checked, uncached lookup, applied to getUserRepository().
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository
      implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      UserRepository userRepository = resourcesComponent.getUserRepository();
      Objects.requireNonNull(userRepository, "Cannot return null from a non-@Nullable component method");
      return userRepository;
    }
  }

  /**
   * Checked lookup of getStootRepository(). The factory calls it first, so a null here stops
   * construction before the user and other repositories are fetched.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository
      implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_stootRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      StootRepository stootRepository = resourcesComponent.getStootRepository();
      Objects.requireNonNull(stootRepository, "Cannot return null from a non-@Nullable component method");
      return stootRepository;
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * bus() and analyticsManager() forward straight to the resources component on each call,
   * skipping the null check the adapters apply.
   */
  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  /**
   * The first call runs the factory, which queries the three adapters in turn. Later calls return
   * the stored instance.
   */
  public DemandPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public DemandModule demandModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {}

    public Builder demandModule(DemandModule demandModule) {
      this.demandModule = demandModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Fields go to the constructor as set, so demandModule and resourcesComponent should both be
     * supplied first. A missing module surfaces as a NullPointerException when the factory reads
     * its view.
     */
    public DaggerDemandComponent build() {
      return new DaggerDemandComponent(demandModule, resourcesComponent);
    }
  }
}
