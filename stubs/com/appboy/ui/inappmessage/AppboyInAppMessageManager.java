// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.ui.inappmessage;

import android.content.Context;

/**
 * Shows the in-app messages sent by Braze. No Braze server can be reached here, so none arrive.
 */
public class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();

    private Context context;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the application context that messages are shown from. */
    public synchronized void ensureSubscribedToInAppMessageEvents(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Shows the next message received; false, as none can be received here. */
    public synchronized boolean requestDisplayInAppMessage() {
        // This always returns false, whereas Braze shows the next stacked message and returns true
        // when it does.
        return false;
    }
}
