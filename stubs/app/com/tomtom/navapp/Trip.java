package com.tomtom.navapp;

/**
 * Stand-in for a trip planned by the navigation app (com.tomtom.navapp, not served).
 */
public class Trip {

    Trip() {
    }

    public enum PlanResult {
        PLAN_OK
    }

    public interface PlanListener {
        void onTripPlanResult(Trip trip, PlanResult planResult);
    }
}
