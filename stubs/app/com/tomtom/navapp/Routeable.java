package com.tomtom.navapp;

import java.util.List;

/**
 * Stand-in for a place the navigation app can route to (com.tomtom.navapp, not served): a name,
 * or coordinates when they are known.
 */
public class Routeable {

    final String name;
    final Double latitude;
    final Double longitude;

    Routeable(String name, Double latitude, Double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public interface ListListener {
        void onRoutable(List<Routeable> listRoutables);
    }
}
