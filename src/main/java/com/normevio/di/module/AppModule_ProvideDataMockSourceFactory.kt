/*
 * Builds a new DataMockSource on every get from the provided Context.
 */
package com.normevio.di.module

import android.content.Context
import com.normevio.datasources.sources.mock.DataMockSource
import javax.inject.Provider

class AppModule_ProvideDataMockSourceFactory(
        private val module: AppModule,
        private val context: Provider<Context>) : Provider<DataMockSource> {

    /**
     * The Context comes from its provider, not directly from the module.
     */
    override fun get(): DataMockSource {
        return DataMockSource(context.get())
    }
}
