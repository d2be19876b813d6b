package com.obsatro.navapp;

/**
 * Stand-in for the navigation app's trip manager (com.obsatro.navapp, not served): every trip is
 * planned.
 */
public class TripManager {

    TripManager() {
    }

    public void planTrip(Routeable destination, Trip.PlanListener listener) {
        listener.onTripPlanResult(new Trip(), Trip.PlanResult.PLAN_OK);
    }
}
