// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which is not served here in a form that runs with the other Play services: only the members this app calls.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the install referrer of an INSTALL_REFERRER broadcast for campaign tracking. */
public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static final String PREFS = "com.google.android.gms.analytics.campaign";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) return;
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) return;
        // The referrer is only stored here, whereas Google's receiver passes it on to
        // CampaignTrackingService.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
    }
}
