/*
 * Assembles a PictureCroppingPresenter from a PictureCroppingModule and a shared
 * ResourcesComponent. The constructor builds two adapters, one for the media repository and one
 * for the user repository, passes them with the module to
 * PictureCroppingModule_ProvidePictureCroppingPresenterFactory, and memoizes the result with
 * DoubleCheck so one presenter exists per component. bus() and analyticsManager() forward to
 * ResourcesComponent on every call. Callers go through builder(), set the module and
 * ResourcesComponent, then call build().
 */
package com.normevio.dependencies.ui.pictureCropping;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.pictureCropping.PictureCroppingPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerPictureCroppingComponent {
    /**
     * Set once in the constructor; after the first get(), DoubleCheck returns the cached
     * presenter.
     */
    public Provider<PictureCroppingPresenter> presenterProvider;
    public final ResourcesComponent resourcesComponent;

    /**
     * Nothing is dereferenced yet; a null ResourcesComponent fails only at bus(),
     * analyticsManager() or either repository fetch.
     */
    public DaggerPictureCroppingComponent(PictureCroppingModule module, ResourcesComponent resourcesComponent,
            DaggerPictureCroppingComponent$1 marker) {
        this.resourcesComponent = resourcesComponent;
        // Both adapters defer their ResourcesComponent lookups until the factory calls get() on
        // them.
        com_normevio_dependencies_component_ResourcesComponent_mediaRepository mediaRepository = new com_normevio_dependencies_component_ResourcesComponent_mediaRepository(resourcesComponent);
        com_normevio_dependencies_component_ResourcesComponent_userRepository userRepository = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
        // Argument order matters: the factory's constructor takes the media provider before the
        // user provider, and both are typed as raw Provider here.
        Provider provider = new PictureCroppingModule_ProvidePictureCroppingPresenterFactory(module, mediaRepository,
                userRepository);
        presenterProvider = DoubleCheck.provider(provider);
    }

    /**
     * The marker type is memberless, so null is passed.
     */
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
     * The first call runs the factory, which fetches both repositories; later calls skip that and
     * return the same presenter.
     */
    public PictureCroppingPresenter presenter() {
        return presenterProvider.get();
    }

    public static final class Builder {
        public PictureCroppingModule module;
        public ResourcesComponent resourcesComponent;

        public Builder(DaggerPictureCroppingComponent$1 marker) {
        }

        public Builder pictureCroppingModule(PictureCroppingModule module) {
            this.module = module;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Passes both fields exactly as set, unchecked.
         */
        public DaggerPictureCroppingComponent build() {
            return new DaggerPictureCroppingComponent(module, resourcesComponent, null);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_mediaRepository implements Provider {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_mediaRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public Object get() {
            MediaRepository repository = resourcesComponent.getMediaRepository();
            // A null media repository throws NullPointerException with this message.
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public Object get() {
            UserRepository repository = resourcesComponent.getUserRepository();
            // The same check as for the media repository, applied to the user repository.
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }
}
