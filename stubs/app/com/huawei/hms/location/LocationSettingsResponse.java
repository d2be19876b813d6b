/* Stand-in for Huawei HMS (not served): the answer of a successful settings check. */
package com.huawei.hms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates locationSettingsStates = new LocationSettingsStates();

    public LocationSettingsStates getLocationSettingsStates() {
        return locationSettingsStates;
    }
}
