/*
 * Notes the screens under the top of an activity PendingIntent in ShadowBackStackInstrumentation's
 * shared list, then lets Robolectric send it. Noting comes first so that isBelowTop recognises
 * each lower screen as it starts.
 */
package com.normevio;

import android.app.PendingIntent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Robolectric starts the screens of a PendingIntent.getActivities one by one: its back stack is
 * noted here, so AppDriver opens only its top screen now and the others when they come to the top,
 * as a phone does (the deep link dispatcher's screens, a notification's TaskStackBuilder).
 */
@Implements(PendingIntent.class)
public class ShadowBackStackPendingIntent extends ShadowPendingIntent {

    @Implementation
    @Override
    protected void send() throws PendingIntent.CanceledException {
        if (isActivity()) {
            ShadowBackStackInstrumentation.noteBackStack(getSavedIntents());
        }
        super.send();
    }
}
