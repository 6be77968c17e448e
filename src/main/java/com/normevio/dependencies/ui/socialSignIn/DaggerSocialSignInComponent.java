/*
 * Keeps a SocialSignInModule and the shared ResourcesComponent. The module comes back as it was
 * given, while the bus, analytics and user repository are looked up on the resources component at
 * each call. SocialSignInComponentSupport serves only as a constructor argument that nothing
 * reads. A caller builds through builder(), sets both values, then calls build(), and each unset
 * value stays null until used.
 */
package com.normevio.dependencies.ui.socialSignIn;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.UserRepository;

/**
 * Component of the authentication screen's social sign-in. It hands out its module and the user
 * repository, and the caller builds the presenter from them.
 */
public final class DaggerSocialSignInComponent {
    public final SocialSignInModule socialSignInModule;

    public final ResourcesComponent resourcesComponent;

    /**
     * The third argument is never stored or read, so build() passes null.
     */
    public DaggerSocialSignInComponent(SocialSignInModule socialSignInModule,
            ResourcesComponent resourcesComponent,
            SocialSignInComponentSupport socialSignInComponentSupport) {
        this.socialSignInModule = socialSignInModule;
        this.resourcesComponent = resourcesComponent;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public RxBus rxBus() {
        return resourcesComponent.getRxBus();
    }

    public AnalyticsManager analyticsManager() {
        return resourcesComponent.getAnalyticsManager();
    }

    /**
     * Returns the module exactly as the builder held it, which is null if socialSignInModule(...)
     * was never called.
     */
    public SocialSignInModule socialSignInModule() {
        return socialSignInModule;
    }

    /**
     * Read from the resources component on every call. With no resources component set, this
     * throws NullPointerException.
     */
    public UserRepository provideUserRepository() {
        return resourcesComponent.getUserRepository();
    }

    /**
     * Holds the module and resources component; both fields start null until their setters run.
     */
    public static final class Builder {

        public SocialSignInModule socialSignInModule;

        public ResourcesComponent resourcesComponent;

        public Builder(SocialSignInComponentSupport socialSignInComponentSupport) {
        }

        public Builder socialSignInModule(SocialSignInModule socialSignInModule) {
            this.socialSignInModule = socialSignInModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Both fields go through unchecked, with null for the unused third argument.
         */
        public DaggerSocialSignInComponent build() {
            return new DaggerSocialSignInComponent(socialSignInModule, resourcesComponent, null);
        }
    }
}
