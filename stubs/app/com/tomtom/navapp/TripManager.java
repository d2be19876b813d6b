package com.tomtom.navapp;

/**
 * Stand-in for the navigation app's trip manager (com.tomtom.navapp, not served): every trip is
 * planned.
 */
public class TripManager {

    TripManager() {
    }

    public void planTrip(Routeable destination, Trip.PlanListener listener) {
        listener.onTripPlanResult(new Trip(), Trip.PlanResult.PLAN_OK);
    }
}
