/*
 * Assembles the photo presenter for picture picking from a module that holds a photo-picker view
 * and a ResourcesComponent. The constructor wraps the ResourcesComponent's media repository in a
 * null-checking provider and hands it, with the module, to the presenter factory. It then memoizes
 * the factory with DoubleCheck, so one presenter exists per component. The bus, analytics and
 * permission accessors delegate to the ResourcesComponent.
 */
package com.normevio.dependencies.ui.picturePicking;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.utils.PermissionManager;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.MediaRepository;
import com.normevio.ui.wizard.questionFragment.PhotoPresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerPicturePickingComponent {

    public Provider<PhotoPresenter> photoPresenter;
    public final ResourcesComponent resourcesComponent;

    public DaggerPicturePickingComponent(PicturePickingModule picturePickingModule, ResourcesComponent resourcesComponent) {
        this.resourcesComponent = resourcesComponent;
        Provider<MediaRepository> mediaRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_mediaRepository(resourcesComponent);
        Provider<PhotoPresenter> presenterProvider = new PicturePickingModule_ProvidePickPicturePresenterFactory(picturePickingModule, mediaRepositoryProvider);
        // The presenter and its media repository are fetched lazily on the first photoPresenter()
        // call. Later calls return the cached instance.
        this.photoPresenter = DoubleCheck.provider(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Delegates on every call, without caching or a null check.
     */
    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    public PhotoPresenter photoPresenter() {
        return photoPresenter.get();
    }

    public PermissionManager permissionManager() {
        return resourcesComponent.getPermissionManager();
    }

    public static final class Builder {

        public PicturePickingModule picturePickingModule;
        public ResourcesComponent resourcesComponent;

        public Builder() {
        }

        public Builder picturePickingModule(PicturePickingModule picturePickingModule) {
            this.picturePickingModule = picturePickingModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Unset builder fields pass through as null, because nothing validates them before
         * construction.
         */
        public DaggerPicturePickingComponent build() {
            return new DaggerPicturePickingComponent(picturePickingModule, resourcesComponent);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_mediaRepository implements Provider<MediaRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_mediaRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public MediaRepository get() {
            // Fails fast with NullPointerException when the ResourcesComponent yields no media
            // repository, at the moment the presenter is first built.
            return Objects.requireNonNull(resourcesComponent.getMediaRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
