/*
 * Holds an itinerary answer as two optional Location objects, a start and an end, which Gson reads
 * and writes under the JSON keys "from" and "to". Getters return null for a side that was never
 * set or was removed. Every setter first creates that side's Location if it is missing, so callers
 * may set fields in any order. The answer is valid only when both sides pass the same check: a
 * non-empty address plus coordinates whose own isValid returns true.
 */
package com.normevio.models.wizard.answer;

import com.google.gson.annotations.SerializedName;

public class AnswerItinerary extends Answer {
    @SerializedName("from")
    private Location fromLocation;
    @SerializedName("to")
    private Location toLocation;

    public AnswerItinerary() {
        // The type field inherited from Answer is tagged "itinerary" when the object is
        // constructed.
        this.type = "itinerary";
    }

    public String getFromAddress() {
        if (fromLocation != null) {
            return fromLocation.getAddress();
        }
        return null;
    }

    public String getFromCity() {
        if (fromLocation != null) {
            return fromLocation.getCity();
        }
        return null;
    }

    public Coordinates getFromCoordinates() {
        if (fromLocation != null) {
            return fromLocation.getCoordinates();
        }
        return null;
    }

    public String getToAddress() {
        if (toLocation != null) {
            return toLocation.getAddress();
        }
        return null;
    }

    public String getToCity() {
        if (toLocation != null) {
            return toLocation.getCity();
        }
        return null;
    }

    public Coordinates getToCoordinates() {
        if (toLocation != null) {
            return toLocation.getCoordinates();
        }
        return null;
    }

    /**
     * The checks short-circuit from left to right, so a null location or address stops before
     * anything is dereferenced; an address of "" fails even when the coordinates are valid.
     */
    public boolean isFromAddressValid() {
        return this.fromLocation != null && this.fromLocation.getAddress() != null && !this.fromLocation.getAddress().isEmpty() && this.fromLocation.getCoordinates() != null && this.fromLocation.getCoordinates().isValid();
    }

    public boolean isToAddressValid() {
        return this.toLocation != null && this.toLocation.getAddress() != null && !this.toLocation.getAddress().isEmpty() && this.toLocation.getCoordinates() != null && this.toLocation.getCoordinates().isValid();
    }

    @Override
    public boolean isValid() {
        return isFromAddressValid() && isToAddressValid();
    }

    /**
     * Clears the whole start Location, not just its address, so city and coordinates also read
     * back as null afterwards.
     */
    public void removeFromAddress() {
        this.fromLocation = null;
    }

    public void removeToAddress() {
        this.toLocation = null;
    }

    public void setFromAddress(String str) {
        if (this.fromLocation == null) {
            this.fromLocation = new Location();
        }
        this.fromLocation.setAddress(str);
    }

    public void setFromCoordinates(Coordinates coordinates) {
        if (this.fromLocation == null) {
            this.fromLocation = new Location();
        }
        this.fromLocation.setCoordinates(coordinates);
    }

    public void setToAddress(String str) {
        if (this.toLocation == null) {
            this.toLocation = new Location();
        }
        this.toLocation.setAddress(str);
    }

    public void setToCoordinates(Coordinates coordinates) {
        if (this.toLocation == null) {
            this.toLocation = new Location();
        }
        this.toLocation.setCoordinates(coordinates);
    }

    /**
     * Writes the coordinates first and then the address, both into the same start Location, which
     * the first call creates if needed.
     */
    public void setFromAddress(String str, double d, double d2) {
        setFromCoordinates(d, d2);
        setFromAddress(str);
    }

    /**
     * When coordinates already exist, latitude and longitude are updated on the object returned by
     * getCoordinates instead of a new Coordinates being stored.
     */
    public void setFromCoordinates(double d, double d2) {
        if (this.fromLocation == null) {
            this.fromLocation = new Location();
        }
        if (this.fromLocation.getCoordinates() != null) {
            this.fromLocation.getCoordinates().setLatitude(d);
            this.fromLocation.getCoordinates().setLongitude(d2);
            return;
        }
        this.fromLocation.setCoordinates(new Coordinates(d, d2));
    }

    public void setToAddress(String str, double d, double d2) {
        setToCoordinates(d, d2);
        setToAddress(str);
    }

    /**
     * Same steps as setFromCoordinates(double, double), applied to the end Location.
     */
    public void setToCoordinates(double d, double d2) {
        if (this.toLocation == null) {
            this.toLocation = new Location();
        }
        if (this.toLocation.getCoordinates() != null) {
            this.toLocation.getCoordinates().setLatitude(d);
            this.toLocation.getCoordinates().setLongitude(d2);
            return;
        }
        this.toLocation.setCoordinates(new Coordinates(d, d2));
    }
}
