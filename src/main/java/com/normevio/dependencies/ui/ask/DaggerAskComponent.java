/*
 * Wires the ask screen's dependencies. The builder gathers an AskModule and a ResourcesComponent,
 * and build() forwards both to the constructor. The constructor wraps getCategoryRepository() in a
 * null-checking provider and passes it with the module to AskModule_ProvideAskPresenterFactory.
 * That factory sits behind DoubleCheck, so the repository is fetched and the presenter is created
 * only on the first askPresenter() call. Later calls return the same presenter. bus() and
 * analyticsManager() delegate to the resources component on each call.
 */
package com.normevio.dependencies.ui.ask;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.CategoryRepository;
import com.normevio.ui.ask.AskPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerAskComponent {
  public Provider<AskPresenter> askPresenterProvider;

  public final ResourcesComponent resourcesComponent;

  public DaggerAskComponent(AskModule module, ResourcesComponent resourcesComponent,
      DaggerAskComponent$1 accessMarker) {
    this.resourcesComponent = resourcesComponent;

    // The repository is not requested here; the wrapper only keeps the resources component until
    // the presenter is first built.
    com_normevio_dependencies_component_ResourcesComponent_categoryRepository categoryRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_categoryRepository(resourcesComponent);

    // Memoizing the factory keeps one presenter per component instance, tied to the module's view
    // as it stood at the first askPresenter() call.
    this.askPresenterProvider =
        DoubleCheck.provider(new AskModule_ProvideAskPresenterFactory(module, categoryRepositoryProvider));
  }

  public static class com_normevio_dependencies_component_ResourcesComponent_categoryRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_categoryRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      CategoryRepository provided = resourcesComponent.getCategoryRepository();
      // A null repository is turned into a NullPointerException with this message before the
      // presenter constructor sees it.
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

  public AskPresenter askPresenter() {
    return askPresenterProvider.get();
  }

  public static final class Builder {
    public AskModule module;

    public ResourcesComponent resourcesComponent;

    public Builder(DaggerAskComponent$1 accessMarker) {
    }

    public Builder askModule(AskModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Unset fields are passed as null. A missing module fails on the first askPresenter() call,
     * where module.view is read. A missing resources component fails on the first bus(),
     * analyticsManager() or askPresenter() call.
     */
    public DaggerAskComponent build() {
      return new DaggerAskComponent(module, resourcesComponent, null);
    }
  }
}
