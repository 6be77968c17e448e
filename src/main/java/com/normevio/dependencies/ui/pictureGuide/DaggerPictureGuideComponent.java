/*
 * Builds the picture-guide presenter from a module that holds the view and a ResourcesComponent
 * that supplies shared services. The constructor chains providers: two adapters read the user and
 * media repositories from the ResourcesComponent, a factory combines them with the module's view,
 * and a DoubleCheck wrapper makes that factory run once per component. The bus, analytics and
 * permission accessors pass straight through to the ResourcesComponent on each call.
 */
package com.normevio.dependencies.ui.pictureGuide;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.utils.PermissionManager;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.pictureGuide.PictureGuidePresenter;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerPictureGuideComponent {

    /**
     * Caching wrapper set by the constructor. Its first get() builds the presenter, and every
     * later call returns that same instance.
     */
    public Provider<PictureGuidePresenter> pictureGuidePresenter;
    public final ResourcesComponent resourcesComponent;

    public DaggerPictureGuideComponent(PictureGuideModule pictureGuideModule, ResourcesComponent resourcesComponent) {
        this.resourcesComponent = resourcesComponent;
        // Only provider objects are created here. No repository is read from resourcesComponent
        // until the presenter is first requested.
        Provider<UserRepository> userRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_userRepository(resourcesComponent);
        Provider<MediaRepository> mediaRepositoryProvider = new com_normevio_dependencies_component_ResourcesComponent_mediaRepository(resourcesComponent);
        Provider<PictureGuidePresenter> presenterProvider = new PictureGuideModule_ProvidePictureGuidePresenterFactory(pictureGuideModule, userRepositoryProvider, mediaRepositoryProvider);
        // DoubleCheck.provider memoizes the factory. The presenter, and the repository reads it
        // triggers, happen on the first pictureGuidePresenter() call and are not repeated for this
        // component.
        this.pictureGuidePresenter = DoubleCheck.provider(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * These pass-through accessors add no null check and no caching, unlike the repository
     * adapters. Each call asks resourcesComponent again.
     */
    public RxBus bus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    public PictureGuidePresenter pictureGuidePresenter() {
        return pictureGuidePresenter.get();
    }

    public PermissionManager permissionManager() {
        return resourcesComponent.getPermissionManager();
    }

    public static final class Builder {

        public ResourcesComponent resourcesComponent;
        public PictureGuideModule pictureGuideModule;

        public Builder() {
        }

        public Builder pictureGuideModule(PictureGuideModule pictureGuideModule) {
            this.pictureGuideModule = pictureGuideModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Neither setter is checked, so a skipped one reaches the constructor as null. A null
         * resourcesComponent fails on the first accessor or presenter request, and a null module
         * fails when the factory reads its view.
         */
        public DaggerPictureGuideComponent build() {
            return new DaggerPictureGuideComponent(pictureGuideModule, resourcesComponent);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository implements Provider<UserRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public UserRepository get() {
            // Throws NullPointerException with this message if the ResourcesComponent returns
            // null, so the presenter is never built with a missing repository.
            return Objects.requireNonNull(resourcesComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_mediaRepository implements Provider<MediaRepository> {

        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_mediaRepository(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        @Override
        public MediaRepository get() {
            return Objects.requireNonNull(resourcesComponent.getMediaRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
