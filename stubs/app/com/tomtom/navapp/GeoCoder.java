package com.tomtom.navapp;

import java.util.Collections;

/**
 * Stand-in for the navigation app's geocoder (com.tomtom.navapp, not served): it has no map data,
 * so it answers with one place made of what it is given.
 */
public class GeoCoder {

    GeoCoder() {
    }

    public void getRouteableFromLocationName(String locationName, int maxResults, Routeable.ListListener listener) {
        listener.onRoutable(Collections.singletonList(new Routeable(locationName, null, null)));
    }

    public void getRouteableFromLocation(double latitude, double longitude, int maxResults, Routeable.ListListener listener) {
        listener.onRoutable(Collections.singletonList(new Routeable(null, latitude, longitude)));
    }
}
