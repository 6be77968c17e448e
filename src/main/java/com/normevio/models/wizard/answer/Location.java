/*
 * Holds an address, a city and a Coordinates value. It is built either empty, for the setters to
 * fill later, or complete through the three-argument constructor; city has no setter, so only that
 * constructor sets it.
 */
package com.normevio.models.wizard.answer;

import java.io.Serializable;

/**
 * A place: its address line, its city and its coordinates.
 */
public class Location implements Serializable {
    private String address;
    private String city;
    /**
     * Null when the empty constructor was used and setCoordinates has not run.
     */
    private Coordinates coordinates;

    public Location() {
    }

    public Location(String address, String city, Coordinates coordinates) {
        this.address = address;
        this.city = city;
        this.coordinates = coordinates;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public Coordinates getCoordinates() {
        return this.coordinates;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }
}
