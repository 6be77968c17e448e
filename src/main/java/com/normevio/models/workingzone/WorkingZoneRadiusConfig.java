/*
 * Holds a working zone's minimum, maximum and default radius, read by Gson from the keys "min",
 * "max" and "default" and exposed only through getters. The no-arg constructor fills in 1000,
 * 100000 and 15000, so any key missing from the JSON keeps that value.
 */
package com.normevio.models.workingzone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkingZoneRadiusConfig implements Serializable {
    public static final int RADIUS_DEFAULT = 15000;

    public static final int RADIUS_MIN = 1000;
    public static final int RADIUS_MIN_DEFAULT = 1000;

    public static final int RADIUS_MAX = 100000;

    @SerializedName("min")
    private int minRadius;

    @SerializedName("max")
    private int maxRadius;

    @SuppressWarnings("unused")
    @SerializedName("default")
    private int defaultRadius;
    //region getter & setter
    public int getDefaultRadius() {
        return defaultRadius;
    }

    public int getMaxRadius() {
        return maxRadius;
    }

    public int getMinRadius() {
        return minRadius;
    }
    //endregion

    public WorkingZoneRadiusConfig() {
        // Uses RADIUS_MIN_DEFAULT rather than RADIUS_MIN, though both are 1000.
        this.minRadius = RADIUS_MIN_DEFAULT;
        this.maxRadius = RADIUS_MAX;
        this.defaultRadius = RADIUS_DEFAULT;
    }
}
