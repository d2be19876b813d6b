/*
 * Stores the toll crossings recorded during a mission in a SQLite table and reads them back as
 * PeageCrossing objects. The companion object creates or rebuilds the table and converts cursor
 * rows into beans. An instance wraps the database for saving, listing by mission or by toll name,
 * existence checks and deletion by mission. Every timestamp is kept as text written and parsed by
 * the single shared formatter, so save and mapCursorToBean must agree on it; rows that fail to
 * parse are left out of the lists rather than raising. Two reserved toll names are stored like any
 * other but are ignored by hasPeageCrossingByMissionId.
 */
package com.lornevel.neithweb.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.PeageCrossing
import com.lornevel.neithweb.tools.GeoDataConverter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class PeageCrossingTable(val db: SQLiteDatabase) {

    companion object {
        const val TABLE_NAME = "peage_crossing"

        /**
         * Reserved values for the toll name column, which hasPeageCrossingByMissionId excludes.
         */
        const val DEPOSE_CROSSING_NAME = "depose"
        const val PEC_CROSSING_NAME = "prise_en_charge"


        const val PEAGE_CROSSING_ID = "id"
        const val PEAGE_CROSSING_MISSION_ID = "mission_id"
        const val PEAGE_CROSSING_PEAGE_LAT = "lat_peage"
        const val PEAGE_CROSSING_PEAGE_LONG = "long_peage"
        const val PEAGE_CROSSING_PEAGE_NAME = "name_peage"
        const val PEAGE_CROSSING_PEAGE_ID = "peage_id"
        const val PEAGE_CROSSING_DRIVER_LAT = "driver_lat"
        const val PEAGE_CROSSING_DRIVER_LONG = "driver_long"
        const val PEAGE_CROSSING_GPS_TIME = "gps_time"
        const val PEAGE_CROSSING_REAL_TIME = "real_time"
        const val PEAGE_CROSSING_GPS_ORIENTATION = "gps_orientation"
        const val PEAGE_CROSSING_SPEED = "speed"
        const val PEAGE_CROSSING_SAT_COUNT = "sat_count"
        const val PEAGE_CROSSING_GPS_SIGNAL_QUALITY = "gps_signal_quality"
        const val PEAGE_CROSSING_CREATED_AT = "create_at"
        const val PEAGE_CROSSING_MODIFIED_AT = "modified_at"
        const val PEAGE_CROSSING_SENT_AT = "sent_at"

        /**
         * Writes dates as text with millisecond precision and a numeric zone offset, and parses
         * the same shape back. One instance is shared by every read and write in this table.
         */
        val DATE_TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        @JvmStatic
        fun onCreate(db: SQLiteDatabase){
            PeageCrossingTable(db).create()
        }

        /**
         * Drops and recreates the table in one transaction, so all stored crossings are discarded
         * on upgrade. If either step throws, endTransaction runs without the success mark and the
         * previous table stays as it was.
         */
        @JvmStatic
        fun onUpgrade(db: SQLiteDatabase, context: Context){
            db.beginTransaction()
            val peageCrossingTable = PeageCrossingTable(db)
            try {
                peageCrossingTable.drop()
                peageCrossingTable.create()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        /**
         * Looks up every column by name and returns null if any column is missing from the
         * cursor's projection or if a stored timestamp can't be parsed. Only sent_at may be NULL,
         * and then it maps to null. Callers in this class skip null results, so such rows drop out
         * of the lists without notice.
         */
        fun mapCursorToBean(cursor: Cursor): PeageCrossing? {
            try {
                val idIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_ID); if (idIndex == -1) return null
                val id = cursor.getLong(idIndex)
                val missionIdIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_MISSION_ID); if (missionIdIndex == -1) return null
                val missionId = cursor.getLong(missionIdIndex)
                val latPeageIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_PEAGE_LAT); if (latPeageIndex == -1) return null
                val latPeage = cursor.getDouble(latPeageIndex)
                val longPeageIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_PEAGE_LONG); if (longPeageIndex == -1) return null
                val longPeage = cursor.getDouble(longPeageIndex)
                val namePeageIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_PEAGE_NAME); if (namePeageIndex == -1) return null
                val namePeage = cursor.getString(namePeageIndex)
                val peageIdIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_PEAGE_ID); if (peageIdIndex == -1) return null
                val peageId = cursor.getInt(peageIdIndex)
                val driverLatIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_DRIVER_LAT); if (driverLatIndex == -1) return null
                val driverLat = cursor.getDouble(driverLatIndex)
                val driverLongIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_DRIVER_LONG); if (driverLongIndex == -1) return null
                val driverLong = cursor.getDouble(driverLongIndex)
                val gpsTimeIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_GPS_TIME); if (gpsTimeIndex == -1) return null
                val gpsTime = DATE_TIME_FORMATTER.parse(cursor.getString(gpsTimeIndex))
                val realTimeIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_REAL_TIME); if (realTimeIndex == -1) return null
                val realTime = DATE_TIME_FORMATTER.parse(cursor.getString(realTimeIndex))
                val orientationIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_GPS_ORIENTATION); if (orientationIndex == -1) return null
                val gpsOrientation = cursor.getFloat(orientationIndex)
                val speedIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_SPEED); if (speedIndex == -1) return null
                val gpsSpeed = cursor.getInt(speedIndex)
                val satCountIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_SAT_COUNT); if (satCountIndex == -1) return null
                val satCount = cursor.getInt(satCountIndex)
                val signalQualityIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_GPS_SIGNAL_QUALITY); if (signalQualityIndex == -1) return null
                val gpsQuality = cursor.getInt(signalQualityIndex)
                val createdAtIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_CREATED_AT); if (createdAtIndex == -1) return null
                val createdAt = DATE_TIME_FORMATTER.parse(cursor.getString(createdAtIndex))
                val modifiedAtIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_MODIFIED_AT); if (modifiedAtIndex == -1) return null
                val modifiedAt = DATE_TIME_FORMATTER.parse(cursor.getString(modifiedAtIndex))
                val sentAtIndex =
                    cursor.getColumnIndex(PEAGE_CROSSING_SENT_AT); if (sentAtIndex == -1) return null
                val sentAt =
                    if (cursor.isNull(sentAtIndex)) null else DATE_TIME_FORMATTER.parse(
                        cursor.getString(sentAtIndex)
                    )
                // The constructor takes the id last, and the stored lat/long pairs are rebuilt
                // into LatLong values for the toll and for the driver.
                return PeageCrossing(
                    missionId,
                    namePeage!!,
                    GeoDataConverter.LatLong(latPeage, longPeage),
                    peageId,
                    GeoDataConverter.LatLong(driverLat, driverLong),
                    gpsTime!!,
                    realTime!!,
                    gpsOrientation,
                    gpsSpeed,
                    satCount,
                    gpsQuality,
                    createdAt!!,
                    modifiedAt!!,
                    sentAt,
                    id
                )
            } catch (e: ParseException) {
                return null
            }
        }
    }

    /**
     * The id autoincrements, so save never supplies it on insert. The four timestamp columns are
     * text sized for the formatter's output, and only sent_at allows NULL.
     */
    fun create() {
        db.execSQL(
            """CREATE TABLE $TABLE_NAME (
                `$PEAGE_CROSSING_ID` INTEGER PRIMARY KEY AUTOINCREMENT,
                `$PEAGE_CROSSING_MISSION_ID` INTEGER NOT NULL,
                `$PEAGE_CROSSING_PEAGE_LAT` DOUBLE NOT NULL,
                `$PEAGE_CROSSING_PEAGE_LONG` DOUBLE NOT NULL,
                `$PEAGE_CROSSING_PEAGE_NAME` VARCHAR(255) NOT NULL,
                `$PEAGE_CROSSING_PEAGE_ID` INTEGER NOT NULL,
                `$PEAGE_CROSSING_DRIVER_LAT` DOUBLE NOT NULL,
                `$PEAGE_CROSSING_DRIVER_LONG` DOUBLE NOT NULL,
                `$PEAGE_CROSSING_GPS_TIME` VARCHAR(32) NOT NULL,
                `$PEAGE_CROSSING_REAL_TIME` VARCHAR(32) NOT NULL,
                `$PEAGE_CROSSING_GPS_ORIENTATION` FLOAT NOT NULL,
                `$PEAGE_CROSSING_SPEED` INTEGER NOT NULL,
                `$PEAGE_CROSSING_SAT_COUNT` INTEGER NOT NULL,
                `$PEAGE_CROSSING_GPS_SIGNAL_QUALITY` INTEGER NOT NULL,
                `$PEAGE_CROSSING_CREATED_AT` VARCHAR(32) NOT NULL,
                `$PEAGE_CROSSING_MODIFIED_AT` VARCHAR(32) NOT NULL,
                `$PEAGE_CROSSING_SENT_AT` VARCHAR(32)
            )"""
        )
    }

    /**
     * IF EXISTS lets onUpgrade call this even when the table was never created.
     */
    fun drop() {
        db.execSQL("DROP TABLE IF EXISTS `$TABLE_NAME`")
    }

    /**
     * A bean without an id is inserted with its own modifiedAt. A bean with an id gets modifiedAt
     * set to now and updates the matching row. Returns true when the update touched at least one
     * row or the insert did not return -1. The generated row id is not passed back, so the
     * caller's bean still has a null id after an insert.
     */
    fun save(bean: PeageCrossing): Boolean {
        val peageCrossing =
            if (bean.id == null) bean else bean.copy(modifiedAt = Date())
        val values = ContentValues()
        values.put(PEAGE_CROSSING_MISSION_ID, peageCrossing.missionId)
        values.put(PEAGE_CROSSING_PEAGE_LAT, peageCrossing.peagePos.lat)
        values.put(PEAGE_CROSSING_PEAGE_LONG, peageCrossing.peagePos.long)
        values.put(PEAGE_CROSSING_PEAGE_NAME, peageCrossing.peageName)
        values.put(PEAGE_CROSSING_PEAGE_ID, peageCrossing.peageId)
        values.put(PEAGE_CROSSING_DRIVER_LAT, peageCrossing.driverPos.lat)
        values.put(PEAGE_CROSSING_DRIVER_LONG, peageCrossing.driverPos.long)
        values.put(PEAGE_CROSSING_GPS_TIME, DATE_TIME_FORMATTER.format(peageCrossing.gpsTime))
        values.put(PEAGE_CROSSING_REAL_TIME, DATE_TIME_FORMATTER.format(peageCrossing.realTime))
        values.put(PEAGE_CROSSING_GPS_ORIENTATION, peageCrossing.gpsOrientation)
        values.put(PEAGE_CROSSING_SPEED, peageCrossing.gpsSpeed)
        values.put(PEAGE_CROSSING_SAT_COUNT, peageCrossing.gpsSatCount)
        values.put(PEAGE_CROSSING_GPS_SIGNAL_QUALITY, peageCrossing.gpsSignalQuality)
        values.put(PEAGE_CROSSING_CREATED_AT, DATE_TIME_FORMATTER.format(peageCrossing.createdAt))
        values.put(
            PEAGE_CROSSING_MODIFIED_AT,
            DATE_TIME_FORMATTER.format(peageCrossing.modifiedAt)
        )
        // An absent sentAt is written as an explicit NULL, which also clears a previously stored
        // send time on update.
        if (peageCrossing.sentAt == null) values.putNull(PEAGE_CROSSING_SENT_AT)
        else values.put(PEAGE_CROSSING_SENT_AT, DATE_TIME_FORMATTER.format(peageCrossing.sentAt))

        if (peageCrossing.id != null) return 0 < db.update(
            TABLE_NAME,
            values,
            "$PEAGE_CROSSING_ID=?",
            arrayOf(peageCrossing.id.toString())
        )
        val newId = db.insert(TABLE_NAME, null, values)
        return newId != -1L
    }

    /**
     * Orders by the created_at text. Since the formatter writes year, month and day first, this
     * follows creation order for values written with the same zone offset.
     */
    fun getPeageCrossingByMissionId(missionId: Long): List<PeageCrossing> {
        val peageCrossingList = mutableListOf<PeageCrossing>()
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            "$PEAGE_CROSSING_MISSION_ID = ?",
            arrayOf(missionId.toString()),
            null,
            null,
            "$PEAGE_CROSSING_CREATED_AT asc"
        )
        // use closes the cursor even when mapping throws something other than ParseException.
        cursor.use {
            while (cursor.moveToNext()) {
                mapCursorToBean(cursor)?.also { peageCrossingList.add(it) }
            }
        }
        return peageCrossingList
    }

    /**
     * Matches the stored toll name exactly and case-sensitively across all missions. It uses the
     * same ordering as the mission lookup and also skips unreadable rows.
     */
    fun getPeageCrossingByName(name: String): List<PeageCrossing> {
        val peageCrossingList = mutableListOf<PeageCrossing>()
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            "$PEAGE_CROSSING_PEAGE_NAME = ?",
            arrayOf(name),
            null,
            null,
            "$PEAGE_CROSSING_CREATED_AT asc"
        )
        cursor.use {
            while (cursor.moveToNext()) {
                mapCursorToBean(cursor)?.also { peageCrossingList.add(it) }
            }
        }
        return peageCrossingList
    }

    /**
     * True when the mission has at least one crossing whose name is neither reserved name. A
     * mission holding only the two reserved entries gives false.
     */
    fun hasPeageCrossingByMissionId(missionId: Long): Boolean {
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            "$PEAGE_CROSSING_MISSION_ID = ? AND $PEAGE_CROSSING_PEAGE_NAME <> ? AND $PEAGE_CROSSING_PEAGE_NAME <> ?",
            arrayOf(missionId.toString(), PEC_CROSSING_NAME, DEPOSE_CROSSING_NAME),
            null,
            null,
            null
        )
        return cursor.use { it.count > 0 }
    }

    /**
     * Unlike the check above, no name is excluded, so passing a reserved name tests whether that
     * entry exists for the mission.
     */
    fun hasPeageCrossingByMissionIdAndName(missionId: Long, name: String): Boolean {
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            "$PEAGE_CROSSING_MISSION_ID = ? AND $PEAGE_CROSSING_PEAGE_NAME = ?",
            arrayOf(missionId.toString(), name),
            null,
            null,
            null
        )
        return cursor.use { it.count > 0 }
    }

    /**
     * Removes every crossing of the mission. The id is a Long written straight into the clause, so
     * no selection arguments are needed.
     */
    fun deleteByMissionId(missionId: Long) {
        db.delete(TABLE_NAME, "$PEAGE_CROSSING_MISSION_ID = $missionId", null)
    }
}
