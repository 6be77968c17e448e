// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

/** Builds the notification shown for a Braze push; null shows nothing. */
public interface IAppboyNotificationFactory {
    Notification createNotification(BrazeNotificationPayload payload);

    Notification createNotification(AppboyConfigurationProvider appConfigurationProvider, Context context,
                                    Bundle notificationExtras, Bundle appboyExtras);
}
