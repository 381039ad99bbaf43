package com.quaratra.bless.entity;

/**
 * The position the backend gives for the user: city and coordinates.
 */
public class LocitionBean {
    private String city;
    private double longitude;
    private double latitude;

    public String getCity() {
        return city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
