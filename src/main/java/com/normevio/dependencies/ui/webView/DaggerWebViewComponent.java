/*
 * Wires the web-view presenter from a module and a shared resources component gathered by the
 * builder. The constructor creates lazy providers for the user and config repositories and passes
 * them with the module to the presenter factory. It wraps that factory in DoubleCheck, so
 * presenter() builds one presenter and then reuses it. bus() and analyticsManager() are
 * pass-through calls to the resources component.
 */
package com.normevio.dependencies.ui.webView;

import com.normevio.dependencies.component.ResourcesComponent;
import com.normevio.module.bus.RxBus;
import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.ui.webView.WebViewContract;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerWebViewComponent {
    public final ResourcesComponent resourcesComponent;

    public Provider<WebViewContract.Presenter> providePresenterProvider;

    /**
     * Only wiring happens here; neither repository is requested until presenter() first runs, and
     * the support parameter is ignored.
     */
    public DaggerWebViewComponent(WebViewModule webViewModule, ResourcesComponent resourcesComponent,
            WebViewComponentSupport webViewComponentSupport) {
        this.resourcesComponent = resourcesComponent;
        final com_normevio_dependencies_component_ResourcesComponent_userRepository userRepositoryProvider =
                new com_normevio_dependencies_component_ResourcesComponent_userRepository(
                        resourcesComponent);
        final com_normevio_dependencies_component_ResourcesComponent_configRepository configRepositoryProvider =
                new com_normevio_dependencies_component_ResourcesComponent_configRepository(
                        resourcesComponent);
        // The factory arguments are, in order, module, user provider and config provider. Because
        // of the raw cast, the compiler does not check that the factory yields a
        // WebViewContract.Presenter.
        this.providePresenterProvider =
                (Provider) DoubleCheck.provider(
                        new WebViewModule_ProvidePresenterFactory(
                                webViewModule, userRepositoryProvider, configRepositoryProvider));
    }

    /**
     * Starts a builder with the support argument left null.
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
     * Example: two calls return the same presenter, and getUserRepository and getConfigRepository
     * are each called once during the first; a first call that throws is retried next time.
     */
    public WebViewContract.Presenter presenter() {
        return providePresenterProvider.get();
    }

    public static final class Builder {
        public WebViewModule webViewModule;

        public ResourcesComponent resourcesComponent;

        public Builder(WebViewComponentSupport webViewComponentSupport) {
        }

        public Builder webViewModule(WebViewModule webViewModule) {
            this.webViewModule = webViewModule;
            return this;
        }

        public Builder resourcesComponent(ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
            return this;
        }

        /**
         * Unset builder fields are passed on as null without a check; a null resources component
         * fails on the first bus(), analyticsManager() or presenter() call.
         */
        public DaggerWebViewComponent build() {
            return new DaggerWebViewComponent(webViewModule, resourcesComponent, null);
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_configRepository
            implements Provider<ConfigRepository> {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_configRepository(
                ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        /**
         * Throws NullPointerException with this message when getConfigRepository returns null.
         */
        @Override
        public ConfigRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getConfigRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static class com_normevio_dependencies_component_ResourcesComponent_userRepository
            implements Provider<UserRepository> {
        public final ResourcesComponent resourcesComponent;

        public com_normevio_dependencies_component_ResourcesComponent_userRepository(
                ResourcesComponent resourcesComponent) {
            this.resourcesComponent = resourcesComponent;
        }

        /**
         * Applies the same null check to getUserRepository.
         */
        @Override
        public UserRepository get() {
            return Objects.requireNonNull(
                    resourcesComponent.getUserRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
