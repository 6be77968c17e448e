/*
 * Holds a single location answer in one Location object, which Gson reads and writes under the
 * JSON key "to". Getters return null until something is set, and each setter creates the Location
 * on first use.
 */
package com.normevio.models.wizard.answer;

import com.google.gson.annotations.SerializedName;

public class AnswerLocation extends Answer {
    @SerializedName("to")
    private Location location;

    public AnswerLocation() {
        this.type = "location";
    }

    /**
     * The given Location is stored as is and may be null, in which case the getters return null
     * and isValid returns false.
     */
    public AnswerLocation(Location location) {
        this.type = "location";
        this.location = location;
    }

    public String getAddress() {
        if (location != null) {
            return this.location.getAddress();
        }
        return null;
    }

    public String getCity() {
        if (location != null) {
            return this.location.getCity();
        }
        return null;
    }

    public Coordinates getCoordinates() {
        if (location != null) {
            return this.location.getCoordinates();
        }
        return null;
    }

    @Override
    public boolean isValid() {
        // Requires a non-empty address and non-null coordinates whose isValid returns true; the
        // city plays no part.
        return this.location != null && this.location.getAddress() != null && !this.location.getAddress().isEmpty() && this.location.getCoordinates() != null && this.location.getCoordinates().isValid();
    }

    public void setAddress(String str) {
        if (this.location == null) {
            this.location = new Location();
        }
        this.location.setAddress(str);
    }

    public void setCoordinates(Coordinates coordinates) {
        if (this.location == null) {
            this.location = new Location();
        }
        this.location.setCoordinates(coordinates);
    }

    public void setAddress(String str, double d, double d2) {
        setCoordinates(d, d2);
        setAddress(str);
    }

    /**
     * Existing coordinates get their latitude and longitude updated in place; otherwise a new
     * Coordinates is stored.
     */
    public void setCoordinates(double d, double d2) {
        if (this.location == null) {
            this.location = new Location();
        }
        if (this.location.getCoordinates() != null) {
            this.location.getCoordinates().setLatitude(d);
            this.location.getCoordinates().setLongitude(d2);
            return;
        }
        this.location.setCoordinates(new Coordinates(d, d2));
    }
}
