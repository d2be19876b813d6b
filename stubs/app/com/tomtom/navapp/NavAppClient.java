package com.tomtom.navapp;

import android.content.Context;

/**
 * Stand-in for the client of the outside navigation app (com.tomtom.navapp, not served): a plain
 * local client whose services answer at once, so the app's code runs without that app.
 */
public class NavAppClient {

    private final TripManager tripManager = new TripManager();
    private final GeoCoder geoCoder = new GeoCoder();
    private final LocationManager locationManager = new LocationManager();

    private NavAppClient() {
    }

    public TripManager getTripManager() {
        return tripManager;
    }

    public GeoCoder getGeoCoder() {
        return geoCoder;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public static class Factory {

        /**
         * The stand-in has no link to set up, so errorCallback is never called.
         */
        public static NavAppClient make(Context context, ErrorCallback errorCallback) {
            return new NavAppClient();
        }
    }
}
