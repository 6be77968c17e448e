/*
 * Pairs a Location with an int radius; a new Zone has a null location and a radius of zero until
 * the setters run.
 */
package com.normevio.models.wizard.answer;

import java.io.Serializable;

/**
 * A place and a radius around it.
 */
public class Zone implements Serializable {
    private Location location;
    private int radius;

    public Location getLocation() {
        return this.location;
    }

    public int getRadius() {
        return this.radius;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
