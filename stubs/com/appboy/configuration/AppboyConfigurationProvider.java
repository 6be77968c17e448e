// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.configuration;

import android.content.Context;

/** Reads the Braze settings from the app's resources. */
public class AppboyConfigurationProvider {
    private final Context context;

    public AppboyConfigurationProvider(Context context) {
        this.context = context;
    }

    /** The small icon for Braze notifications: the app's own icon. */
    public int getSmallNotificationIconResourceId() {
        // Braze reads a dedicated push-icon setting instead of the app icon.
        return context.getApplicationInfo().icon;
    }
}
