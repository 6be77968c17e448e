/*
 * Provider that hands back the analyticsManager field of its AnalyticsModule, reading it again on
 * every get() call.
 */
package com.normevio.dependencies.modules;

import com.normevio.module.analytics.AnalyticsManager;

import java.util.Objects;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Provider<AnalyticsManager> {
  public final AnalyticsModule analyticsModule;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(AnalyticsModule analyticsModule) {
    this.analyticsModule = analyticsModule;
  }

  @Override
  public AnalyticsManager get() {
    // A null field throws NullPointerException with this message; a null module throws earlier, at
    // the field read.
    return Objects.requireNonNull(
        analyticsModule.analyticsManager,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
