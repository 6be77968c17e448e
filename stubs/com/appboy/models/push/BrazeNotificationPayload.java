// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.models.push;

import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;

/** What a Braze push carries, with the context it is shown in. */
public class BrazeNotificationPayload {
    private final Context context;
    private final AppboyConfigurationProvider appboyConfigurationProvider;
    private final Bundle notificationExtras;
    private final Bundle appboyExtras;

    public BrazeNotificationPayload(Context context, AppboyConfigurationProvider appboyConfigurationProvider,
                                    Bundle notificationExtras, Bundle appboyExtras) {
        this.context = context;
        this.appboyConfigurationProvider = appboyConfigurationProvider;
        this.notificationExtras = notificationExtras;
        this.appboyExtras = appboyExtras;
    }

    public Context getContext() {
        return context;
    }

    public AppboyConfigurationProvider getAppboyConfigurationProvider() {
        return appboyConfigurationProvider;
    }

    public Bundle getNotificationExtras() {
        return notificationExtras;
    }

    public Bundle getAppboyExtras() {
        return appboyExtras;
    }
}
