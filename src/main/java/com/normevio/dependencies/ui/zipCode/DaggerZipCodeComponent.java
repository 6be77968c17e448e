/*
 * Wires a ZipCodePresenter factory at construction and caches what it builds, so presenter()
 * returns one instance per component. The factory gets the module plus two providers, and those
 * providers fetch the user and other repositories from the shared ResourcesComponent. The fetch
 * happens when the presenter is first built, not when the component is made. bus and
 * analyticsManager forward straight to the resources component.
 */
package com.normevio.dependencies.ui.zipCode;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.zipCode.ZipCodePresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Component of the zip code screen. It holds one presenter, built from the user and other
 * repositories of the shared resources component on its first request.
 */
@SuppressWarnings("unchecked")
public final class DaggerZipCodeComponent {
  public final ResourcesComponent resourcesComponent;

  /**
   * Not final, but only the constructor assigns it.
   */
  public Provider<ZipCodePresenter> presenterProvider;

  public DaggerZipCodeComponent(ZipCodeModule module, ResourcesComponent resourcesComponent) {
    this.resourcesComponent = resourcesComponent;
    // A raw Provider type, which the class-level unchecked suppression covers when it is wrapped
    // below.
    Provider provider = new ZipCodeModule_ProvidePresenterFactory(module,
        new UserRepositoryProvider(resourcesComponent),
        new OtherRepositoryProvider(resourcesComponent));
    // DoubleCheck.provider wraps the factory: the first get() builds the presenter, and later
    // calls, from any thread, return that same instance.
    this.presenterProvider = DoubleCheck.provider(provider);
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
   * The first call triggers the repository lookups through the two providers below. Later calls
   * return the cached presenter.
   */
  public ZipCodePresenter presenter() {
    return presenterProvider.get();
  }

  /**
   * Looks the repository up lazily on each get(), and the caching provider calls get() only once.
   */
  public static class UserRepositoryProvider implements Provider<UserRepository> {
    public final ResourcesComponent resourcesComponent;

    public UserRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public UserRepository get() {
      // requireNonNull turns a null repository into a NullPointerException with this message when
      // the presenter is created, instead of handing null to the factory.
      return Objects.requireNonNull(
          resourcesComponent.getUserRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class OtherRepositoryProvider implements Provider<OtherRepository> {
    public final ResourcesComponent resourcesComponent;

    public OtherRepositoryProvider(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
    }

    @Override
    public OtherRepository get() {
      // Same null guard as the user repository provider, applied to the other repository.
      return Objects.requireNonNull(
          resourcesComponent.getOtherRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    public ZipCodeModule zipCodeModule;

    public ResourcesComponent resourcesComponent;

    /**
     * Unlike the other builders here, this one takes no marker, and neither does the component
     * constructor.
     */
    public Builder() {}

    public Builder zipCodeModule(ZipCodeModule zipCodeModule) {
      this.zipCodeModule = zipCodeModule;
      return this;
    }

    public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
      this.resourcesComponent = resourcesComponent;
      return this;
    }

    /**
     * The module is passed as set, null included, and the presenter factory receives it unchanged.
     */
    public DaggerZipCodeComponent build() {
      return new DaggerZipCodeComponent(zipCodeModule, resourcesComponent);
    }
  }
}
