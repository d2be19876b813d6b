package com.obsatro.navapp;

/**
 * Stand-in for a trip planned by the navigation app (com.obsatro.navapp, not served).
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
