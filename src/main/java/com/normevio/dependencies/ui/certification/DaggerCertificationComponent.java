/*
 * Assembles a CertificationPresenter from a CertificationModule and a ResourcesComponent, and
 * exposes the shared bus and analytics manager. The constructor passes a user-repository adapter
 * into the module's presenter factory and wraps that factory in DoubleCheck. As a result, neither
 * the repository lookup nor the presenter's construction happens until presenter() is first
 * called. The Builder hands its two fields to the constructor unchecked, so both setters should be
 * called before build().
 */
package com.normevio.dependencies.ui.certification;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.certification.CertificationPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerCertificationComponent {
  public final ResourcesComponent resourcesComponent;
  public Provider<CertificationPresenter> presenterProvider;

  public DaggerCertificationComponent(CertificationModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // The presenter factory takes only this one resource. The adapter defers the repository lookup
    // until the factory asks for it.
    com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
    Provider provider = new CertificationModule_ProvideCertificationPresenter$app_prodReleaseFactory(module,
        userRepositoryProvider);
    // The presenter is created once and reused for the lifetime of this component.
    presenterProvider = DoubleCheck.provider(provider);
  }

  /**
   * Adapts getUserRepository() to the Provider interface. Each get() queries the resources
   * component again and throws NullPointerException with the shown message if it returns null.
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
   * bus() and analyticsManager() forward to the resources component on every call, with neither
   * the adapter's null check nor any caching.
   */
  public RxBus bus() {
    return resourcesComponent.getRxBus();
  }

  public AnalyticsManager analyticsManager() {
    return resourcesComponent.getAnalyticsManager();
  }

  public CertificationPresenter presenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    public CertificationModule certificationModule;

    public ResourcesComponent resourcesComponent;

    public Builder() {
    }

    public Builder certificationModule(CertificationModule certificationModule) {
      this.certificationModule = certificationModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    public DaggerCertificationComponent build() {
      return new DaggerCertificationComponent(certificationModule, resourcesComponent);
    }
  }
}
