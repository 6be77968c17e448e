// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which is not served here in a form that runs with the other Play services: only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;

/** What a tracker reports, as the app turns it on. */
public class Tracker {
    private final Context context;
    private final int configResId;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    Tracker(Context context, int configResId) {
        this.context = context;
        this.configResId = configResId;
    }

    public void enableExceptionReporting(boolean enable) {
        // The flag is only stored here, whereas Analytics with true installs an uncaught-exception
        // handler that reports crashes.
        this.exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        this.advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        this.autoActivityTracking = enable;
    }
}
