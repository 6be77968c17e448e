/*
 * Exposes RxBus as a javax.inject Provider, so injected classes receive the bus without referring
 * to it directly.
 */
package com.normevio.di.module

import com.normevio.module.bus.RxBus
import javax.inject.Provider

class AppModule_ProvideBusFactory(
        private val module: AppModule) : Provider<RxBus> {

    /**
     * RxBus is a process-wide object, so every call returns that same bus.
     */
    override fun get(): RxBus {
        return RxBus
    }
}
