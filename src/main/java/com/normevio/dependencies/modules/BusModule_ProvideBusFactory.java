/*
 * Provider that returns busModule.bus on each get() call, failing with NullPointerException and a
 * fixed message when that field is null.
 */
package com.normevio.dependencies.modules;

import com.normevio.module.bus.RxBus;

import java.util.Objects;

import javax.inject.Provider;

public final class BusModule_ProvideBusFactory implements Provider<RxBus> {
  public final BusModule busModule;

  public BusModule_ProvideBusFactory(BusModule busModule) {
    this.busModule = busModule;
  }

  @Override
  public RxBus get() {
    return Objects.requireNonNull(
        busModule.bus,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
