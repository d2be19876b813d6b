/*
 * Tells whether location can be used and, when it cannot, asks Google Play services to prompt the
 * user to turn it on. isLocalisationEnabled combines the system location switch with two boolean
 * flags from the "parametre" preferences, which checkParametre reads. showEnableLocationSetting
 * runs a high-accuracy settings check and, on a resolvable failure, opens the system dialog, whose
 * result returns to the activity under LoginActivity.LOCATION_SETTING_REQUEST.
 */
package com.lornevel.neithweb.ui.permission

import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.ui.activity.LoginActivity

class PermissionLocalisation {
    companion object{
        /**
         * True only when device location is on and at least one of the two GPS flags is set; when
         * both flags are absent the result is false, since each defaults to false.
         */
        fun isLocalisationEnabled(context: Context) : Boolean {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationActive = LocationManagerCompat.isLocationEnabled(lm)
            return locationActive &&
                            (checkParametre("parametres_gps_remonte")
                                    ||
                                    checkParametre("parametres_gps_seulementencharge"))
        }

        private fun checkParametre(parametre : String) : Boolean {
            // Reads through NeithWeb.getInstance().currentContext(), not through the context
            // passed to isLocalisationEnabled, from the same "parametre" file that ParamPreference
            // writes.
            return NeithWeb.getInstance().currentContext().getSharedPreferences("parametre", Context.MODE_PRIVATE).getBoolean(parametre, false)
        }

        fun showEnableLocationSetting(activity: AppCompatActivity) {
            val mLocationRequest = LocationRequest.create()
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
            val settingsClient: SettingsClient = LocationServices.getSettingsClient(activity)
            // The check runs asynchronously, so this method returns before either listener fires.
            val task: Task<LocationSettingsResponse> = settingsClient.checkLocationSettings(builder.build())
            task.addOnSuccessListener { response ->
                val states = response.locationSettingsStates
                states?.isLocationPresent
            }
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    try {
                        // The activity receives the user's choice in onActivityResult under this
                        // request code.
                        e.startResolutionForResult(activity, LoginActivity.LOCATION_SETTING_REQUEST)
                    } catch (sie: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }
}
