/*
 * Pairs a working zone with its radius limits in a serializable object that Gson fills from JSON,
 * reading the limits from the key "config". Both constructors start the limits at
 * WorkingZoneRadiusConfig's defaults, and there is no setter for them, so a payload lacking
 * "config" keeps those defaults.
 */
package com.normevio.models.workingzone;

import com.google.gson.annotations.SerializedName;
import com.normevio.domain.model.supplier.workingZone.WorkingZone;

import java.io.Serializable;

public class WorkingZoneConfig implements Serializable {

    private WorkingZone zone;

    @SuppressWarnings("unused")
    @SerializedName("config")
    private WorkingZoneRadiusConfig radiusConfig;

    //region getter & setter

    public WorkingZone getWorkingZone() {
        return zone;
    }

    public WorkingZoneRadiusConfig getWorkingZoneRadiusConfig() {
        return radiusConfig;
    }

    public void setWorkingZone(WorkingZone zone) {
        this.zone = zone;
    }
    //endregion

    public WorkingZoneConfig() {
        this.radiusConfig = new WorkingZoneRadiusConfig();
    }

    public WorkingZoneConfig(WorkingZone zone) {
        this.radiusConfig = new WorkingZoneRadiusConfig();
        this.zone = zone;
    }
}
