/*
 * Makes every Play services availability check answer success, with or without a minimum version,
 * so the app takes its normal path rather than asking for an install or update.
 */
package com.normevio;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in, under Robolectric, for the phone's Google Play services, which this host doesn't have:
 * they answer as installed and up to date. What they would reach (Google's sign-in screen) is played
 * by AppDriver.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        // The minimum version is not read.
        return ConnectionResult.SUCCESS;
    }
}
