// Stand-in for the Segment AppsFlyer integration (com.appsflyer:segment-android-integration), which is not served here: only the members this app calls.
package com.segment.analytics.android.integrations.appsflyer;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.segment.analytics.Analytics;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.IdentifyPayload;
import com.segment.analytics.integrations.Integration;
import com.segment.analytics.integrations.TrackPayload;

/** Sends Segment's identify and track calls on to the AppsFlyer SDK. */
public class AppsflyerIntegration extends Integration<AppsFlyerLib> {
    private static final String KEY = "AppsFlyer";

    /** Segment creates the integration when its settings for the project name "AppsFlyer". */
    public static final Factory FACTORY = new Factory() {
        @Override
        public Integration<?> create(ValueMap settings, Analytics analytics) {
            return new AppsflyerIntegration(analytics.getApplication(), settings.getString("appsFlyerDevKey"));
        }

        @Override
        public String key() {
            return KEY;
        }
    };

    private final Application application;
    private final AppsFlyerLib appsFlyer;

    AppsflyerIntegration(Application application, String devKey) {
        this.application = application;
        this.appsFlyer = AppsFlyerLib.getInstance();
        if (devKey != null && !devKey.isEmpty()) {
            appsFlyer.init(devKey, null, application);
            appsFlyer.startTracking(application);
        }
    }

    @Override
    public void identify(IdentifyPayload identify) {
        appsFlyer.setCustomerUserId(identify.userId());
    }

    @Override
    public void track(TrackPayload track) {
        appsFlyer.trackEvent(application, track.event(), track.properties());
    }

    @Override
    public AppsFlyerLib getUnderlyingInstance() {
        return appsFlyer;
    }
}
