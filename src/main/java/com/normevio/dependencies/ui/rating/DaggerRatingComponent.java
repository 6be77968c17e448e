/*
 * Wires the rating screen in the same way as the propositions component, but with two
 * repositories. A Builder gathers a RatingModule and a ResourcesComponent, and initialize chains
 * the stoot and user adapters into RatingModule_ProvidePresenterFactory under DoubleCheck.
 * presenter() returns that one presenter, while bus() and analyticsManager() forward to the
 * ResourcesComponent on every call.
 */
package com.normevio.dependencies.ui.rating;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.rating.RatingPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerRatingComponent {

  public final ResourcesComponent resourcesComponent;

  /**
   * Assigned once in initialize; replacing it would let presenter() build a second presenter.
   */
  public Provider<RatingPresenter> presenter;

  public DaggerRatingComponent(
      RatingModule ratingModuleParam, ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(ratingModuleParam, resourcesComponentParam);
  }

  /**
   * No repository is fetched here; the adapters are asked only on the first presenter() call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final RatingModule ratingModuleParam, final ResourcesComponent resourcesComponentParam) {
    // The presenter is created once and then reused.
    this.presenter =
        DoubleCheck.provider(
            new RatingModule_ProvidePresenterFactory(
                ratingModuleParam,
                new com_normevio_dependencies_component_ResourcesComponent_stootRepository(
                    resourcesComponentParam),
                new com_normevio_dependencies_component_ResourcesComponent_userRepository(
                    resourcesComponentParam)));
  }

  public static Builder builder() {
    return new Builder();
  }

  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  /**
   * The first call pulls the stoot repository and then the user repository; later calls return the
   * cached presenter.
   */
  public RatingPresenter presenter() {
    return presenter.get();
  }

  /**
   * build() passes whatever was set, so a setter that was never called hands null to the
   * constructor.
   */
  public static final class Builder {
    public RatingModule module;

    public ResourcesComponent resources;

    public Builder() {}

    public Builder ratingModule(RatingModule module) {
      this.module = module;
      return this;
    }

    public Builder resources(ResourcesComponent resources) {
      this.resources = resources;
      return this;
    }

    public DaggerRatingComponent build() {
      return new DaggerRatingComponent(module, resources);
    }
  }

  /**
   * Each get() asks the ResourcesComponent again and throws NullPointerException with this message
   * on a null result.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_stootRepository
      implements Provider<StootRepository> {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_stootRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public StootRepository get() {
      return Objects.requireNonNull(
          resourcesComponent.getStootRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same null check as the stoot adapter, for the user repository.
   */
  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository
      implements Provider<UserRepository> {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(
        ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public UserRepository get() {
      return Objects.requireNonNull(
          resourcesComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
