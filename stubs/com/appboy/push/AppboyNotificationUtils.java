// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Handles a tap on a Braze notification. */
public final class AppboyNotificationUtils {
    private AppboyNotificationUtils() {
    }

    /** Opens the push's "uri" extra when it has one; otherwise leaves the routing to the app. */
    public static void routeUserWithNotificationOpenedIntent(Context context, Intent intent) {
        String uri = intent.getStringExtra("uri");
        // With no uri this stub does nothing, whereas Braze opens the app's launcher activity.
        if (uri == null || uri.isEmpty()) return;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException ignored) {
            // Nothing handles the link: the app's own routing still runs.
        }
    }
}
