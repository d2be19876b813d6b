/*
 * Records one passage at a Peage, pairing the Peage's position with the driver's GPS fix, and
 * formats the two times as text.
 */
package com.lornevel.neithweb.beans

import com.lornevel.neithweb.tools.GeoDataConverter
import java.text.SimpleDateFormat
import java.util.Date

data class PeageCrossing(
    var missionId: Long,
    val peageName: String,
    val peagePos: GeoDataConverter.LatLong,
    val peageId: Int,
    val driverPos: GeoDataConverter.LatLong,
    val gpsTime: Date,
    val realTime: Date,
    val gpsOrientation: Float,
    val gpsSpeed: Int,
    val gpsSatCount: Int,
    val gpsSignalQuality: Int,
    val createdAt: Date = Date(),
    val modifiedAt: Date = Date(createdAt.time),
    var sentAt: Date? = null,
    val id: Long? = null
) {
    companion object {
        /**
         * Shared by all instances; it prints in the JVM default time zone with a 24-hour clock and
         * drops milliseconds.
         */
        val DATE_TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    fun getStringGpsTime(): String = DATE_TIME_FORMATTER.format(gpsTime)
    fun getStringRealTime(): String = DATE_TIME_FORMATTER.format(realTime)

}
