/*
 * Supplies the application context, not an activity, read from the module's Application on each
 * get.
 */
package com.normevio.di.module

import android.content.Context
import javax.inject.Provider

class AppModule_ProvideContextFactory(
        private val module: AppModule) : Provider<Context> {

    override fun get(): Context {
        return module.application.applicationContext
    }
}
