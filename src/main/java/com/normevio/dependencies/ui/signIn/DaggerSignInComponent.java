/*
 * Wires the sign-in screen. A Builder gathers a SignInModule and a ResourcesComponent, and
 * initialize wraps SignInModule_ProvideAuthPresenterFactory, fed by a single user-repository
 * adapter, in DoubleCheck. presenter() then yields one presenter for this component, while bus()
 * and analyticsManager() forward to the ResourcesComponent on each call.
 */
package com.normevio.dependencies.ui.signIn;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.authentication.signIn.SignInPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerSignInComponent {
  public final ResourcesComponent resourcesComponent;

  public Provider<SignInPresenter> presenter;

  public DaggerSignInComponent(
      SignInModule signInModuleParam, ResourcesComponent resourcesComponentParam) {
    this.resourcesComponent = resourcesComponentParam;
    initialize(signInModuleParam, resourcesComponentParam);
  }

  /**
   * The user repository is not requested here, only on the first presenter() call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final SignInModule signInModuleParam, final ResourcesComponent resourcesComponentParam) {
    // The presenter is created once and then reused.
    this.presenter =
        DoubleCheck.provider(
            new SignInModule_ProvideAuthPresenterFactory(
                signInModuleParam,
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
   * The first call creates the presenter and its user repository; later calls return the same
   * object.
   */
  public SignInPresenter presenter() {
    return presenter.get();
  }

  /**
   * build() does no checks, so an unset module or resources reaches the constructor as null.
   */
  public static final class Builder {
    public SignInModule module;

    public ResourcesComponent resources;

    public Builder() {}

    public Builder signInModule(SignInModule module) {
      this.module = module;
      return this;
    }

    public Builder resources(ResourcesComponent resources) {
      this.resources = resources;
      return this;
    }

    public DaggerSignInComponent build() {
      return new DaggerSignInComponent(module, resources);
    }
  }

  /**
   * Each get() asks the ResourcesComponent again and throws NullPointerException with this message
   * if it returns null.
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
