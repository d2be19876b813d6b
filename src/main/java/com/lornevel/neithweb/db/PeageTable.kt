/*
 * Fills and queries a SQLite table of Peage rows, each holding latitude/longitude and Lambert
 * coordinates, a name, a one-character side and two text timestamps. onOpen checks the row count
 * and calls onUpgrade only when the table is empty. onUpgrade drops and recreates the table inside
 * one transaction, then loads it from the semicolon-separated raw resource, converting each
 * Lambert point to latitude/longitude before saving it. Instance methods share the constructor's
 * database handle: save inserts or updates, getById and the two getAllPeageOnZone overloads read
 * rows back, and mapCursorToBean rebuilds each Peage from a cursor row.
 */
package com.lornevel.neithweb.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.gson.Gson
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Peage
import com.lornevel.neithweb.tools.GeoDataConverter
import com.lornevel.neithweb.tools.GeoDataConverter.Lambert
import com.lornevel.neithweb.tools.GeoDataConverter.LatLong
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.floor

class PeageTable(val db: SQLiteDatabase) {

    companion object {

        const val TABLE_NAME = "peage"

        const val PEAGE_ID = "id_peage"

        const val PEAGE_LAT = "lat_peage"
        const val PEAGE_LONG = "long_peage"

        const val PEAGE_LAMBERT_X = "lambert_x_peage"
        const val PEAGE_LAMBERT_Y = "lambert_y_peage"

        const val PEAGE_NAME = "nom_peage"
        const val PEAGE_SIDE = "sens_peage"

        const val PEAGE_CREATED_AT = "created_at"
        const val PEAGE_MODIFIED_AT = "modified_at"

        /**
         * save writes timestamps with this pattern and mapCursorToBean parses them with it, so
         * stored text must match it exactly or parse throws; a value looks like
         * 2024-01-05T10:15:30.123+0100.
         */
        val DATE_TIME_FORMATTER: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        @JvmStatic
        fun onCreate(db: SQLiteDatabase) {
            PeageTable(db).create()
        }

        @JvmStatic
        fun onUpgrade(db: SQLiteDatabase, context: Context) {
            Log.i(
                PeageTable::class.simpleName,
                "Intégration des gares de péage en cours..."
            )

            // The transaction opens before drop and create, so they commit together with every
            // insert; if any step throws, setTransactionSuccessful is skipped and endTransaction
            // rolls it all back.
            db.beginTransaction()

            val peageTable = PeageTable(db)

            peageTable.drop()
            peageTable.create()

            try {
                // Columns are read by position: 7 and 9 hold Lambert x and y, 12 the side and 13
                // the name.
                InputStreamReader(context.resources.openRawResource(R.raw.garespeage)).use {
                    it.forEachLine { line ->
                        // La première ligne correpond au header
                        val row = line.split(';')
                        // The header row is recognised only by its first field, so its columns are
                        // never parsed as numbers.
                        if (row[0] != "dateReferentiel") {
                            // floor drops the fraction, so 652345.8 becomes 652345; a non-numeric
                            // field throws NumberFormatException, which rolls back the whole
                            // import.
                            val lambert = Lambert(
                                floor(row[7].toDouble()).toInt(), // x
                                floor(row[9].toDouble()).toInt()  // y
                            )
                            val now = Date()
                            // With a null id, save inserts the row, and createdAt and modifiedAt
                            // share the same instant. Only the first character of column 12 is
                            // kept, and an empty field there throws.
                            val peage = Peage(
                                row[13],
                                row[12].toCharArray()[0],
                                now,
                                now,
                                null,
                                GeoDataConverter.lambertToLatLong(lambert),
                                lambert
                            )

                            // Throwing on a failed insert rolls the whole batch back instead of
                            // leaving a partial table.
                            if (!peageTable.save(peage)) {
                                throw RuntimeException("""Problème sur l'enregistrement de la 
                                    gare en base : ${Gson().toJson(peage)}""".trimMargin())
                            }
                        }
                    }
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }

            println("end file")
        }

        @JvmStatic
        fun onOpen(db: SQLiteDatabase, context: Context) {
            val peageTable = PeageTable(db)

            // The import runs only when the table has no rows; any existing row skips it.
            if (peageTable.count > 0) {
                Log.i(
                    PeageTable::class.simpleName,
                    "Gares de péage déja intégrés"
                )
                return
            }

            onUpgrade(db, context)

            // The count is read again after the import; 0 here means the import was rolled back or
            // the resource held only the header.
            val count = peageTable.count

            if (count == 0) {
                Log.i(
                    PeageTable::class.simpleName,
                    "Aucune gare de péage n'a été intégré"
                )
            } else {
                Log.i(
                    PeageTable::class.simpleName,
                    "Intégration des gares de péage effectuée ($count)"
                )
            }
        }

        /**
         * Columns are looked up by name, so their order in the cursor does not matter; the method
         * returns null as soon as one expected column is missing. An empty side string or an
         * unparsable date throws instead of returning null.
         */
        fun mapCursorToBean(cursor: Cursor): Peage? {
            var idColumn: Int = cursor.getColumnIndex(PEAGE_ID)
            if (idColumn == -1) return null
            val id = cursor.getInt(idColumn)

            val latColumn: Int = cursor.getColumnIndex(PEAGE_LAT)
            if (latColumn == -1) return null
            val lat = cursor.getDouble(latColumn)

            val longColumn: Int = cursor.getColumnIndex(PEAGE_LONG)
            if (longColumn == -1) return null
            val long = cursor.getDouble(longColumn)

            val lambertXColumn: Int = cursor.getColumnIndex(PEAGE_LAMBERT_X)
            if (lambertXColumn == -1) return null
            val lambertX = cursor.getInt(lambertXColumn)

            val lambertYColumn: Int = cursor.getColumnIndex(PEAGE_LAMBERT_Y)
            if (lambertYColumn == -1) return null
            val lambertY = cursor.getInt(lambertYColumn)

            val nameColumn: Int = cursor.getColumnIndex(PEAGE_NAME)
            if (nameColumn == -1) return null
            val name = cursor.getString(nameColumn)

            val sideColumn: Int = cursor.getColumnIndex(PEAGE_SIDE)
            if (sideColumn == -1) return null
            val side = cursor.getString(sideColumn).toCharArray()[0]

            val createdAtColumn: Int = cursor.getColumnIndex(PEAGE_CREATED_AT)
            if (createdAtColumn == -1) return null
            val createdAt = DATE_TIME_FORMATTER.parse(cursor.getString(createdAtColumn))

            val modifiedAtColumn: Int = cursor.getColumnIndex(PEAGE_MODIFIED_AT)
            if (modifiedAtColumn == -1) return null
            val modifiedAt = DATE_TIME_FORMATTER.parse(cursor.getString(modifiedAtColumn))

            return Peage(
                name!!,
                side,
                createdAt!!, modifiedAt!!,
                id,
                LatLong(lat, long),
                Lambert(lambertX, lambertY)
            )
        }
    }

    /**
     * Only the name, side and timestamp columns are NOT NULL, so the coordinates can be stored as
     * null. Ids come from AUTOINCREMENT.
     */
    fun create() {
        this.db.execSQL(
            """CREATE TABLE $TABLE_NAME (
                    `${PEAGE_ID}` INTEGER PRIMARY KEY AUTOINCREMENT,
                    `${PEAGE_LAT}` DOUBLE,
                    `${PEAGE_LONG}` DOUBLE,
                    `${PEAGE_LAMBERT_X}` INTEGER,
                    `${PEAGE_LAMBERT_Y}` INTEGER,
                    `${PEAGE_NAME}` VARCHAR(255) NOT NULL,
                    `${PEAGE_SIDE}` VARCHAR(1) NOT NULL,
                    `${PEAGE_CREATED_AT}` VARCHAR(32) NOT NULL,
                    `${PEAGE_MODIFIED_AT}` VARCHAR(32) NOT NULL
            )"""
        )
    }

    fun drop() {
        this.db.execSQL("DROP TABLE IF EXISTS `$TABLE_NAME`")
    }

    /**
     * A Peage with an id gets a copy with modifiedAt set to now and updates the row with that id,
     * returning true when at least one row changed. Without an id it inserts and returns true
     * unless insert reports -1. The input object keeps its old modifiedAt, and the new row id is
     * not returned.
     */
    fun save(input: Peage): Boolean {
        var output = if (input.id != null) input.copy(modifiedAt = Date()) else input

        val values = ContentValues()

        values.put(PEAGE_LONG, output.latLong?.long)
        values.put(PEAGE_LAT, output.latLong?.lat)
        values.put(PEAGE_LAMBERT_X, output.lambert?.x)
        values.put(PEAGE_LAMBERT_Y, output.lambert?.y)
        values.put(PEAGE_NAME, output.name)
        values.put(PEAGE_SIDE, "${output.side}")
        values.put(PEAGE_CREATED_AT, DATE_TIME_FORMATTER.format(output.createdAt))
        values.put(PEAGE_MODIFIED_AT, DATE_TIME_FORMATTER.format(output.modifiedAt))

        // For example, id 5 updates the row WHERE id_peage='5', and no matching row gives false.
        return if (output.id != null)
            (db.update(TABLE_NAME, values, "$PEAGE_ID=?", arrayOf("${output.id}")) > 0)
        else
            (db.insert(TABLE_NAME, null, values) != -1L)
    }

    fun getById(id: Int): Peage? {
        val selectionArgs = arrayOf("$id")

        // The id is a bound argument, and only the first matching row is mapped; use closes the
        // cursor on every path.
        this.db.query(
            TABLE_NAME, null, "$PEAGE_ID = ?", selectionArgs,
            null, null, null
        ).use { cursor ->
            return if (cursor.moveToNext())
                mapCursorToBean(cursor)
            else
                null
        }
    }

    /**
     * The box is half-open: min is inclusive and max exclusive, so with min (100,200) and max
     * (300,400), x = 100 matches but x = 300 does not. The bounds are bound as strings, which the
     * INTEGER column affinity compares as numbers.
     */
    fun getAllPeageOnZone(
        min: Lambert,
        max: Lambert
    ): List<Peage> {
        val selectionArgs = arrayOf(
            "${min.x}", "${min.y}", "${max.x}", "${max.y}"
        )

        val peagesOnZone: MutableList<Peage> = mutableListOf()

        this.db.query(
            TABLE_NAME, null,
            "$PEAGE_LAMBERT_X >= ? AND $PEAGE_LAMBERT_Y >= ? AND $PEAGE_LAMBERT_X < ? AND $PEAGE_LAMBERT_Y < ?",
            selectionArgs, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val peages = mapCursorToBean(cursor)

                // Rows that mapCursorToBean cannot map are skipped rather than failing the query.
                if (peages != null)
                    peagesOnZone.add(peages)
            }
        }

        return peagesOnZone
    }

    /**
     * Same half-open box on latitude/longitude: min.lat and min.long are inclusive lower bounds,
     * max.lat and max.long exclusive upper bounds.
     */
    fun getAllPeageOnZone(
        min: LatLong,
        max: LatLong
    ): List<Peage> {
        val selectionArgs = arrayOf(
            "${min.lat}", "${min.long}", "${max.lat}", "${max.long}"
        )

        val peagesOnZone: MutableList<Peage> = mutableListOf()

        this.db.query(
            TABLE_NAME, null,
            "$PEAGE_LAT >= ? AND $PEAGE_LONG >= ? AND $PEAGE_LAT < ? AND $PEAGE_LONG < ?",
            selectionArgs, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val peages = mapCursorToBean(cursor)

                if (peages != null)
                    peagesOnZone.add(peages)
            }
        }

        return peagesOnZone
    }

    /**
     * count is not cached; each read runs a fresh COUNT(*) query and falls back to 0 if no row
     * comes back.
     */
    val count: Int
        get() = db.rawQuery("SELECT COUNT(*) FROM $TABLE_NAME", null).use { cursor ->
            if (cursor.moveToNext())
                cursor.getInt(0)
            else
                0
        }
}
