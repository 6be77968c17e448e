/*
 * Holds a zone answer as a Zone that contains a Location and a radius. Getters step through both
 * levels and return null, or 0 for the radius, when either level is missing. Each setter creates
 * the Zone and then the Location as needed. Validity checks the address and coordinates the same
 * way as the other location answers and ignores the radius entirely.
 */
package com.normevio.models.wizard.answer;

public class AnswerZone extends Answer {
    private Zone zone;

    public AnswerZone() {
        this.type = "zone";
    }

    public String getAddress() {
        if (this.zone != null && this.zone.getLocation() != null) {
            return this.zone.getLocation().getAddress();
        }
        return null;
    }

    public String getCity() {
        if (this.zone != null && this.zone.getLocation() != null) {
            return this.zone.getLocation().getCity();
        }
        return null;
    }

    public Coordinates getCoordinates() {
        if (this.zone != null && this.zone.getLocation() != null) {
            return this.zone.getLocation().getCoordinates();
        }
        return null;
    }

    public int getRadius() {
        if (this.zone == null) {
            return 0;
        }
        return this.zone.getRadius();
    }

    @Override
    public boolean isValid() {
        // Any radius passes, including 0; only a non-empty address and coordinates whose isValid
        // returns true are required.
        return this.zone != null && this.zone.getLocation() != null && this.zone.getLocation().getAddress() != null && !this.zone.getLocation().getAddress().isEmpty() && this.zone.getLocation().getCoordinates() != null && this.zone.getLocation().getCoordinates().isValid();
    }

    public void setAddress(String str) {
        if (this.zone == null) {
            this.zone = new Zone();
        }
        if (this.zone.getLocation() == null) {
            this.zone.setLocation(new Location());
        }
        this.zone.getLocation().setAddress(str);
    }

    public void setCoordinates(Coordinates coordinates) {
        if (this.zone == null) {
            this.zone = new Zone();
        }
        if (this.zone.getLocation() == null) {
            this.zone.setLocation(new Location());
        }
        this.zone.getLocation().setCoordinates(coordinates);
    }

    /**
     * Creates only the Zone and not its Location, so after this call alone the address, city and
     * coordinate getters still return null.
     */
    public void setRadius(int i) {
        if (this.zone == null) {
            this.zone = new Zone();
        }
        this.zone.setRadius(i);
    }

    public void setAddress(String str, double d, double d2) {
        setCoordinates(d, d2);
        setAddress(str);
    }

    /**
     * Existing coordinates are updated in place through their setters; a new Coordinates is stored
     * only when none exist.
     */
    public void setCoordinates(double d, double d2) {
        if (this.zone == null) {
            this.zone = new Zone();
        }
        if (this.zone.getLocation() == null) {
            this.zone.setLocation(new Location());
        }
        if (this.zone.getLocation().getCoordinates() != null) {
            this.zone.getLocation().getCoordinates().setLatitude(d);
            this.zone.getLocation().getCoordinates().setLongitude(d2);
            return;
        }
        this.zone.getLocation().setCoordinates(new Coordinates(d, d2));
    }
}
