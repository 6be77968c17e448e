// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

/**
 * The default factory: title from extra "t", text from extra "a"; a tap broadcasts
 * {package}.intent.APPBOY_NOTIFICATION_OPENED to the app with the push extras.
 */
public class AppboyNotificationFactory implements IAppboyNotificationFactory {
    public static final String CHANNEL_ID = "com_appboy_default_notification_channel";
    private static final AppboyNotificationFactory INSTANCE = new AppboyNotificationFactory();

    public static AppboyNotificationFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Notification createNotification(BrazeNotificationPayload payload) {
        NotificationCompat.Builder builder = populateNotificationBuilder(payload.getAppboyConfigurationProvider(),
                payload.getContext(), payload.getNotificationExtras(), payload.getAppboyExtras());
        return builder == null ? null : builder.build();
    }

    @Override
    public Notification createNotification(AppboyConfigurationProvider appConfigurationProvider, Context context,
                                           Bundle notificationExtras, Bundle appboyExtras) {
        NotificationCompat.Builder builder = populateNotificationBuilder(appConfigurationProvider, context,
                notificationExtras, appboyExtras);
        return builder == null ? null : builder.build();
    }

    /** Null when there are no notification extras. */
    public NotificationCompat.Builder populateNotificationBuilder(AppboyConfigurationProvider appConfigurationProvider,
                                                                  Context context, Bundle notificationExtras,
                                                                  Bundle appboyExtras) {
        if (notificationExtras == null) return null;
        AppboyConfigurationProvider provider = appConfigurationProvider != null
                ? appConfigurationProvider : new AppboyConfigurationProvider(context);
        Intent opened = new Intent(context.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED")
                .setPackage(context.getPackageName()).putExtras(notificationExtras);
        // Only the title, text, icon, tap intent and auto-cancel are set, whereas Braze's factory
        // also reads the channel, priority, images and buttons from the extras. Request code 0
        // with FLAG_UPDATE_CURRENT makes every push share one PendingIntent, so an older
        // notification opens with the newest extras.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(provider.getSmallNotificationIconResourceId())
                .setContentTitle(notificationExtras.getString("t"))
                .setContentText(notificationExtras.getString("a"))
                .setAutoCancel(true);
    }
}
