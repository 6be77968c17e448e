/*
 * Wires the browse-and-search screen's dependencies. The builder collects a BrowseAndSearchModule
 * and a ResourcesComponent, and build() passes them to the constructor. The constructor wraps
 * getCategoryRepository() in a provider that rejects null, gives it with the module to the
 * presenter factory, and memoizes that factory with DoubleCheck. The repository is therefore
 * fetched and the presenter built only on the first presenter() call, and that instance is
 * returned afterwards. bus() and analyticsManager() forward each call directly to the resources
 * component.
 */
package com.normevio.dependencies.ui.browseAndSearch;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.CategoryRepository;
import com.normevio.ui.browseAndSearch.BrowseAndSearchPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerBrowseAndSearchComponent {
  public Provider<BrowseAndSearchPresenter> browseAndSearchPresenterProvider;

  public final ResourcesComponent resourcesComponent;

  public DaggerBrowseAndSearchComponent(
      BrowseAndSearchModule module, ResourcesComponent resourcesComponent,
      DaggerBrowseAndSearchComponent$1 accessMarker) {
    this.resourcesComponent = resourcesComponent;

    // Creating this wrapper does not call the resources component; getCategoryRepository() runs
    // only when the factory first builds the presenter.
    com_normevio_dependencies_component_ResourcesComponent_categoryRepository categoryRepositoryProvider =
        new com_normevio_dependencies_component_ResourcesComponent_categoryRepository(resourcesComponent);

    // With DoubleCheck in front of the factory, repeated presenter() calls on one component give
    // back the same presenter, bound to the module's view at the first call.
    this.browseAndSearchPresenterProvider =
        DoubleCheck.provider(
            new BrowseAndSearchModule_ProvideSearchAndBrowsePresenterFactory(
                module, categoryRepositoryProvider));
  }

  public static class com_normevio_dependencies_component_ResourcesComponent_categoryRepository implements Provider {
    public final ResourcesComponent resourcesComponent;

    public com_normevio_dependencies_component_ResourcesComponent_categoryRepository(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public Object get() {
      CategoryRepository provided = resourcesComponent.getCategoryRepository();
      // If the resources component returns null, this throws a NullPointerException with this
      // message before the presenter is built.
      return Objects.requireNonNull(
          provided, "Cannot return null from a non-@Nullable component method");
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

  public BrowseAndSearchPresenter presenter() {
    return browseAndSearchPresenterProvider.get();
  }

  public static final class Builder {
    public BrowseAndSearchModule module;

    public ResourcesComponent resourcesComponent;

    public Builder(DaggerBrowseAndSearchComponent$1 accessMarker) {
    }

    public Builder browseAndSearchModule(BrowseAndSearchModule module) {
      this.module = module;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * Any field never set is passed as null. A null module fails at the first presenter() call,
     * when module.view is read. A null resources component fails at the first bus(),
     * analyticsManager() or presenter() call.
     */
    public DaggerBrowseAndSearchComponent build() {
      return new DaggerBrowseAndSearchComponent(module, resourcesComponent, null);
    }
  }
}
