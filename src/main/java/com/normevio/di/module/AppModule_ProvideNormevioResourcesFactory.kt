/*
 * Builds an AppResourcesImpl around the Android Resources of the provided Context.
 */
package com.normevio.di.module

import android.content.Context
import com.normevio.utils.resources.AppResourcesImpl
import javax.inject.Provider

class AppModule_ProvideNormevioResourcesFactory(
        private val module: AppModule,
        private val context: Provider<Context>) : Provider<AppResourcesImpl> {

    override fun get(): AppResourcesImpl {
        // A new wrapper is made per get, and resources are read at call time.
        return AppResourcesImpl(context.get().resources)
    }
}
