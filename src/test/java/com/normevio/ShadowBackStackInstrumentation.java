/*
 * Routes back stacks started for a user through the same recording as plain ones, and keeps one
 * static list of the intents under each started stack's top. Starting a stack notes every intent
 * but the last and then hands the whole array to Robolectric, so the notes exist before any screen
 * is checked. isBelowTop later takes away one matching note per call. The list is shared with
 * ShadowBackStackPendingIntent and guarded by locking on itself.
 */
package com.normevio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric records the screens an app starts, but not a back stack started for a user
 * (TaskStackBuilder.startActivities goes through execStartActivitiesAsUser): it is recorded here
 * as the plain startActivities is, so AppDriver opens it as a phone does. The screens below a back
 * stack's top are noted, so AppDriver opens them only when they come to the top.
 */
@Implements(Instrumentation.class)
public class ShadowBackStackInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected int execStartActivitiesAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent[] intents, Bundle options, int userId) {
        // The user id is dropped, so the stack is recorded exactly as a plain startActivities call
        // would record it, and the call always reports success.
        execStartActivities(who, contextThread, token, target, intents, options);
        return ActivityManager.START_SUCCESS;
    }

    private static final List<Intent> below = new ArrayList<>();

    @Implementation
    @Override
    protected void execStartActivities(Context who, IBinder contextThread, IBinder token, Activity target,
                                       Intent[] intents, Bundle options) {
        noteBackStack(intents);
        super.execStartActivities(who, contextThread, token, target, intents, options);
    }

    /** A back stack is being started: its screens below the top are noted. */
    static void noteBackStack(Intent[] intents) {
        synchronized (below) {
            // The last intent is the top and is not noted, so a stack of one screen notes nothing.
            below.addAll(Arrays.asList(intents).subList(0, intents.length - 1));
        }
    }

    /** Whether a started screen is below a back stack's top (each noted one is told once). */
    static boolean isBelowTop(Intent started) {
        synchronized (below) {
            for (Iterator<Intent> noted = below.iterator(); noted.hasNext(); ) {
                // Matching uses filterEquals, so extras are ignored; removing the match means two
                // identical stacks each need their own note.
                if (noted.next().filterEquals(started)) {
                    noted.remove();
                    return true;
                }
            }
            return false;
        }
    }
}
