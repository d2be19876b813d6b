/* Stand-in for Huawei HMS (not served): what a settings check found; HMS being absent, nothing is
 * present or usable. */
package com.huawei.hms.location;

public class LocationSettingsStates {
    public boolean isLocationPresent() { return false; }
    public boolean isLocationUsable() { return false; }
    public boolean isGpsPresent() { return false; }
    public boolean isGpsUsable() { return false; }
    public boolean isBlePresent() { return false; }
    public boolean isBleUsable() { return false; }
    public boolean isNetworkLocationPresent() { return false; }
    public boolean isNetworkLocationUsable() { return false; }
    public boolean isHMSLocationPresent() { return false; }
    public boolean isHMSLocationUsable() { return false; }
}
