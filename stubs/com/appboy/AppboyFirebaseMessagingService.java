// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.push.AppboyNotificationFactory;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/** Tells Braze pushes apart and shows them. */
public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    /** Braze marks its pushes with "_ab" set to "true". */
    public static boolean isBrazePushNotification(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        return data != null && "true".equals(data.get("_ab"));
    }

    /**
     * The push data go into the notification extras; the JSON object under "extra", if any, into
     * the Braze extras; the app's factory, if it set one, builds the notification. False when the
     * message is not a Braze push.
     */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (!isBrazePushNotification(remoteMessage)) return false;
        Bundle notificationExtras = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            notificationExtras.putString(entry.getKey(), entry.getValue());
        }
        Bundle appboyExtras = new Bundle();
        String extra = notificationExtras.getString("extra");
        if (extra != null) {
            try {
                JSONObject json = new JSONObject(extra);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    appboyExtras.putString(key, json.optString(key));
                }
            } catch (JSONException ignored) {
                // Not a JSON object: the push is shown without Braze extras.
            }
        }
        IAppboyNotificationFactory factory = Appboy.getCustomAppboyNotificationFactory() != null
                ? Appboy.getCustomAppboyNotificationFactory() : AppboyNotificationFactory.getInstance();
        Notification notification = factory.createNotification(
                new AppboyConfigurationProvider(context), context, notificationExtras, appboyExtras);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) manager.notify(notificationExtras.getString("t", "").hashCode(), notification);
        }
        return true;
    }
}
