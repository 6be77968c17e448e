/*
 * Each get call pulls a UserRepository and a ConfigRepository from their providers and builds a
 * new WebViewPresenter with the module's view, returned as Any.
 */
package com.normevio.dependencies.ui.webView

import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.UserRepository
import com.normevio.ui.webView.WebViewPresenter

import javax.inject.Provider

class WebViewModule_ProvidePresenterFactory(
        val module: WebViewModule,
        val userRepositoryProvider: Provider<UserRepository>,
        val configRepositoryProvider: Provider<ConfigRepository>
) : Provider<Any> {
    override fun get(): Any {
        val userRepository = userRepositoryProvider.get()
        val configRepository = configRepositoryProvider.get()
        // module.view is read at call time, so reassigning it affects only presenters built
        // afterward.
        return WebViewPresenter(module.view, userRepository, configRepository)
    }
}
