/*
 * Read-only, Gson-mapped counts of items, services and missions achieved, each kept as the raw
 * string from the JSON rather than as a number.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LegacyUserStats implements Serializable {

    /**
     * The field names drop the plural s of the JSON keys; for example, items_achieved_count fills
     * itemAchievedCount.
     */
    @SerializedName("items_achieved_count")
	private String itemAchievedCount;

    @SerializedName("services_achieved_count")
	private String serviceAchievedCount;

    @SerializedName("missions_achieved_count")
	private String missionAchievedCount;

    public String getItemAchievedCount() {
        return itemAchievedCount;
    }

    public String getMissionAchievedCount() {
        return missionAchievedCount;
    }

    public String getServiceAchievedCount() {
        return serviceAchievedCount;
    }
}
