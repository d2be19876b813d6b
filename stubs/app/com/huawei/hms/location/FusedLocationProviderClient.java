/* Stand-in for Huawei HMS (not served): HMS Core is absent, so no location update can be requested
 * or removed. */
package com.huawei.hms.location;

import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class FusedLocationProviderClient {

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.failed(new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "HMS Core absent"));
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.failed(new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "HMS Core absent"));
    }
}
