// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy;

import android.content.Context;

/**
 * One instance per process. It keeps the current user; there is no Braze server to send to here.
 */
public class Appboy {
    private static Appboy instance;
    private static IAppboyNotificationFactory customNotificationFactory;

    private final Context context;
    private AppboyUser currentUser;

    private Appboy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context);
        }
        return instance;
    }

    /** The factory that builds the notification of each Braze push, in place of the default one. */
    public static void setCustomAppboyNotificationFactory(IAppboyNotificationFactory factory) {
        customNotificationFactory = factory;
    }

    /** The factory set by the app, or null for the default one. */
    public static IAppboyNotificationFactory getCustomAppboyNotificationFactory() {
        return customNotificationFactory;
    }

    /** Makes the user with this id the current user; the same id keeps the same user. */
    public synchronized void changeUser(String userId) {
        if (userId == null || userId.isEmpty()) return;
        if (currentUser == null || !userId.equals(currentUser.getUserId())) {
            currentUser = new AppboyUser(userId);
        }
    }

    /** The current user, or null before the first changeUser. */
    public synchronized AppboyUser getCurrentUser() {
        // This returns null until changeUser runs, whereas Braze hands back the anonymous user it
        // keeps before any changeUser.
        return currentUser;
    }

    /** Hands the pending user data over at once; with no server to reach it stays on the user. */
    public synchronized void requestImmediateDataFlush() {
        if (currentUser != null) currentUser.markFlushed();
    }
}
