/*
 * Answers every location settings check with an already completed task that holds a success
 * status, so the app goes on as though location were on and never needs a resolution.
 */
package com.normevio;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in, under Robolectric, for the location settings check of the phone's Google Play services,
 * which this host doesn't have: the phone's location is on. Where the phone stands is the Places
 * stand-in's current place (ApiServer.setPhonePlace).
 */
@Implements(SettingsClient.class)
public class ShadowSettingsClient {

    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // The request is not read, so every check gets the same success whatever accuracy or
        // interval it asks for.
        LocationSettingsResponse response = new LocationSettingsResponse();
        response.setResult(new LocationSettingsResult(Status.RESULT_SUCCESS));
        return Tasks.forResult(response);
    }
}
