package com.lornevel.neithweb.beans;

/**
 * A GPS position sent to the server.
 */
public class PositionGpsMobile {
    private double latitude;
    private double longitude;

    public PositionGpsMobile(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
