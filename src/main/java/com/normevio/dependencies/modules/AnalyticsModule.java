/*
 * Holds the AnalyticsManager passed to its constructor in a public, non-final field, which
 * AnalyticsModule_ProvideAnalyticsManagerFactory reads on each get().
 */
package com.normevio.dependencies.modules;

import com.normevio.module.analytics.AnalyticsManager;

public class AnalyticsModule {


        /**
         * Manager for all application analytics.
         */
        public AnalyticsManager analyticsManager;

        public AnalyticsModule(AnalyticsManager analyticsManager) {
            this.analyticsManager = analyticsManager;
        }
    }
