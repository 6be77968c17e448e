/*
 * Dagger module carrying an RxBus instance; @JvmField exposes it as a plain Java field.
 */
package com.normevio.dependencies.modules

import com.normevio.module.bus.RxBus

import dagger.Module

@Module
class BusModule(@JvmField val bus: RxBus)
