/*
 * Wires the archive screen's dependencies. The builder collects an ArchiveModule and a
 * ResourcesComponent, and build() passes both to the constructor. The constructor wraps
 * getUserRepository() in a null-checking provider, feeds it with the module to
 * ArchiveModule_ProvidePresenterFactory, and wraps that factory in DoubleCheck. As a result, the
 * repository and the presenter are created lazily on the first presenter() call, and that same
 * presenter is returned on every later call. bus() and analyticsManager() pass each call straight
 * to the resources component.
 */
package com.normevio.dependencies.ui.archive;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.archive.ArchivePresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerArchiveComponent {
  public Provider<ArchivePresenter> archivePresenterProvider;

  public final ResourcesComponent resourcesComponent;

  public DaggerArchiveComponent(ArchiveModule module, ResourcesComponent resourcesComponent,
      DaggerArchiveComponent$1 accessMarker) {
    this.resourcesComponent = resourcesComponent;

    // Nothing is read from the resources component at this point; getUserRepository() runs only
    // when the presenter is first built.
    com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);

    // DoubleCheck keeps the first result, so repeated presenter() calls on one component return
    // one presenter, bound to whatever view the module held at that first call.
    this.archivePresenterProvider =
        DoubleCheck.provider(new ArchiveModule_ProvidePresenterFactory(module, userRepositoryProvider));
  }

  public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      UserRepository provided = resourcesComponent.getUserRepository();
      // If the repository is null, this throws a NullPointerException with this message, so null
      // never reaches the presenter constructor.
      return Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
    }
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

  public ArchivePresenter presenter() {
    return archivePresenterProvider.get();
  }

  public static final class Builder {
    public ArchiveModule module;

    public ResourcesComponent resourcesComponent;

    public Builder(DaggerArchiveComponent$1 accessMarker) {
    }

    public Builder archiveModule(ArchiveModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Any field left unset is passed as null. A null module fails only on the first presenter()
     * call, when the factory reads module.view. A null resources component fails on the first
     * bus(), analyticsManager() or presenter() call.
     */
    public DaggerArchiveComponent build() {
      return new DaggerArchiveComponent(module, resourcesComponent, null);
    }
  }
}
