/*
 * Assembles a CredentialPresenter from a CredentialModule and a ResourcesComponent. The
 * constructor chains a user-repository adapter into
 * CredentialModule_ProvideCredentialPresenterFactory and wraps it in DoubleCheck. As a result, the
 * repository lookup and the presenter's construction wait for the first presenter() call. The
 * Builder passes its two fields to the constructor as they are, so both should be set before
 * build().
 */
package com.normevio.dependencies.ui.credential;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.userCredentials.CredentialPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerCredentialComponent {
  public final ResourcesComponent resourcesComponent;
  public Provider<CredentialPresenter> presenterProvider;

  public DaggerCredentialComponent(CredentialModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
    // Left unwrapped, this factory would construct a new CredentialPresenterImpl on every get().
    // The DoubleCheck wrapper below is what makes repeated presenter() calls share one instance.
    Provider<CredentialPresenter> provider = new CredentialModule_ProvideCredentialPresenterFactory(module, userRepositoryProvider);
    // The presenter is created once and reused for the lifetime of this component.
    presenterProvider = DoubleCheck.provider(provider);
  }

  /**
   * Adapts getUserRepository() to Provider. Each get() re-queries the resources component and
   * throws NullPointerException on null, which stops the factory before it builds the presenter.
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
   * bus() and analyticsManager() forward to the resources component on every call, without the
   * adapter's null check.
   */
  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  public CredentialPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public CredentialModule credentialModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {
    }

    public Builder credentialModule(CredentialModule credentialModule) {
      this.credentialModule = credentialModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    public DaggerCredentialComponent build() {
      return new DaggerCredentialComponent(credentialModule, resourcesComponent);
    }
  }
}
