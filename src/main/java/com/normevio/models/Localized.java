package com.normevio.models;

/**
 * The coordinates are primitives, so an implementation cannot report a missing location as null.
 */
public interface Localized {

    /**
     * @return the latitude
     */
    double getLatitude();

    /**
     * @return the longitude
     */
    double getLongitude();
}
