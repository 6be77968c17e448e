// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which is not served here in a form that runs with the other Play services: only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;

/** Holds the dispatch settings and makes trackers. No Analytics server can be reached here, so hits are never sent. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private int localDispatchPeriod = 1800;
    private boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    /** Seconds between two dispatches of the stored hits. */
    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    public int getLocalDispatchPeriod() {
        return localDispatchPeriod;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    /** A tracker for the configuration in this XML resource. */
    public Tracker newTracker(int configResId) {
        // The resource id is only kept and never read, whereas Analytics parses the tracking id
        // and settings from that XML.
        return new Tracker(context, configResId);
    }
}
