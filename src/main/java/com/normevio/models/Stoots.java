/*
 * Holds the list of Stoot objects read from the "stoots" key; hasStoot is false when that list is
 * null or empty.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class Stoots implements Serializable {

    @SerializedName("stoots")
    private List<Stoot> stoots;

    public boolean hasStoot() {
        return stoots != null && stoots.size() > 0;
    }

}
