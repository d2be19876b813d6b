/*
 * Stores a mission log frame in the local database when geofencing logging applies; the class is
 * reached through its companion singleton rather than its private constructor.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.location.Location
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameLogMission
import com.lornevel.neithweb.db.MyDataBase
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LogMissionHelper private constructor(ctx: Context) {

    fun logMission(mission: Mission, ctx: Context,
                          location: Location?, confirmNext : Boolean, isGeoFencing: Boolean, methodeAvancement: Int = 0) {
        /** Créé la trame de log de mission si nécessaire **/
        val sharedPref = NeithWeb.getInstance().currentContext().getSharedPreferences("parametre", Context.MODE_PRIVATE)
        val storeLogMission = sharedPref.getBoolean("geofencing_log_mission", false)
        val geofencingActive = sharedPref.getBoolean("parametres_geofencing_active", false)
        // All three must hold: logging enabled in preferences, the call coming from geofencing,
        // and geofencing switched on; otherwise nothing is written.
        if (storeLogMission && isGeoFencing && geofencingActive) {
            // Current time converted to UTC and rendered by Joda as an ISO 8601 string.
            val timestamp = DateTime().withZone(DateTimeZone.UTC).toString()
            // Preferences come from the current context but the database from ctx; a missing
            // location is recorded as latitude and longitude 0.0.
            MyDataBase.getInstance(ctx).Trame().insert(
                Trame.envoiLogMission(
                    TrameLogMission(
                        mission.idHorizon,
                        mission.prochainStatutHorizon(ctx),
                        timestamp, location?.latitude ?: 0.0,
                        location?.longitude ?: 0.0,
                        confirmNext, isGeoFencing, methodeAvancement))
            )
        }
    }

    companion object : SingletonHelper<LogMissionHelper, Context>(::LogMissionHelper)
}
