/*
 * Latitude and longitude pair, serialized by Gson under the keys lat and lng, with setters for
 * changing it in place and a validity check.
 */
package com.normevio.models.wizard.answer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coordinates implements Serializable {
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    /**
     * (0, 0) is what a position that was never set reads as, so it counts as invalid.
     */
    public boolean isValid() {
        // Valid when either value is nonzero: (0, 5) passes, and only exactly (0, 0) fails.
        return this.latitude != 0.0d || this.longitude != 0.0d;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
