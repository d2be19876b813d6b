package com.tomtom.navapp;

/**
 * Stand-in for the navigation app's location display (com.tomtom.navapp, not served): a place is
 * displayed when it has coordinates, otherwise it is not found.
 */
public class LocationManager {

    LocationManager() {
    }

    public void displayLocation(Routeable routeable, String label, DisplayLocationListener listener) {
        if (routeable.latitude == null || routeable.longitude == null) {
            listener.onDisplayLocationResult(DisplayLocationResult.LOCATION_NOT_FOUND);
        } else {
            listener.onDisplayLocationResult(DisplayLocationResult.LOCATION_DISPLAYED);
        }
    }

    public enum DisplayLocationResult {
        LOCATION_DISPLAYED,
        LOCATION_NOT_FOUND
    }

    public interface DisplayLocationListener {
        void onDisplayLocationResult(DisplayLocationResult displayLocationResult);
    }
}
