/*
 * Exposes the module's Application as a javax.inject Provider, so other bindings can obtain it
 * through get.
 */
package com.normevio.di.module

import android.app.Application
import javax.inject.Provider

class AppModule_ProvideApplicationFactory(
        private val module: AppModule) : Provider<Application> {

    /**
     * Returns the Application the module was built with.
     */
    override fun get(): Application {
        return module.application
    }
}
