/*
 * Gson-mapped alert that references a Demand and exposes the demand's id without making callers
 * null-check the demand.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Alert implements Serializable {

    private String id;

    private Demand demand;

    private String visibility;

    /**
     * Gson fills this field from the JSON key read.
     */
    @SerializedName("read")
    private boolean isRead;

    public Demand getDemand() {
		return demand;
	}

    public String getDemandId() {
        // Returns null when no demand is attached.
        return demand != null ? demand.getId() : null;
    }

    public String getId() {
        return id;
    }

    public String getVisibility() {
        return visibility;
    }

    public boolean isRead() {
        return isRead;
    }
}
