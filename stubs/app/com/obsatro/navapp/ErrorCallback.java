package com.obsatro.navapp;

/**
 * Stand-in for the navigation app client's error callback (com.obsatro.navapp, not served).
 */
public interface ErrorCallback {
    void onError(NavAppError navAppError);
}
