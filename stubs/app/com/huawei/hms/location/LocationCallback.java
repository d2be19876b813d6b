/* Stand-in for Huawei HMS (not served): receives the results of requestLocationUpdates. */
package com.huawei.hms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
