package com.tomtom.navapp;

/**
 * Stand-in for the navigation app client's error callback (com.tomtom.navapp, not served).
 */
public interface ErrorCallback {
    void onError(NavAppError navAppError);
}
