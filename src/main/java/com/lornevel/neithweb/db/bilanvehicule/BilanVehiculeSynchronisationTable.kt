/*
 * Stores uuid strings in bilan_vehicule_synchronisation, each with an AUTOINCREMENT id, and lets
 * callers test membership through existByUuid. onOpen empties the table whenever it runs, so only
 * uuids recorded after that point are found.
 */
package com.lornevel.neithweb.db.bilanvehicule

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeSynchronisation
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculeSynchronisationTable(db: SQLiteDatabase) :
    AbstractTable<BilanVehiculeSynchronisation>(
        db,
        TABLE_NAME,
        ID_COL_NAME
    ) {
    companion object {
        const val TABLE_NAME = "bilan_vehicule_synchronisation"
        const val ID_COL_NAME = "id"
        const val UUID_COL_NAME = "uuid"
    }

    override fun map(cursor: Cursor): BilanVehiculeSynchronisation? = getLong(cursor, ID_COL_NAME)?.let { id ->
        getString(cursor, UUID_COL_NAME)?.let {
            BilanVehiculeSynchronisation(id, it)
        }
    }

    override fun onOpen() {
        // tableExist guards the delete, because deleting from a table that was never created
        // raises an SQL error.
        if (tableExist()) deleteAll()
    }

    /**
     * The UNIQUE uuid column makes a second insert of the same uuid fail.
     */
    override fun onCreate() {
        db.execSQL(
            "CREATE TABLE $TABLE_NAME (\n" +
                    "            `$ID_COL_NAME` INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "            `$UUID_COL_NAME` VARCHAR(200) NOT NULL UNIQUE,\n" +
                    "            `${getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,\n" +
                    "            `${getCreatedAtColumnName()}` VARCHAR(30) NOT NULL\n" +
                    "        )")
    }

    /**
     * Only uuid is written; SQLite assigns the id through AUTOINCREMENT.
     */
    override fun map(entity: BilanVehiculeSynchronisation): ContentValues = ContentValues().apply {
        put(UUID_COL_NAME, entity.uuid)
    }

    fun existByUuid(uuid: String): Boolean = existByCol(UUID_COL_NAME, uuid)
}
