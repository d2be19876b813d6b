/*
 * Keeps one row per step value of a bilan, linking a bilan_vehicule row to a
 * bilan_vehicule_definition_etape row with a text value and an optional date. The cursor map
 * rebuilds a BilanVehiculeEtape from a row. The entity map produces the ContentValues to write,
 * storing the date through stringifyDate.
 */
package com.lornevel.neithweb.db.bilanvehicule

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeEtape
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculeEtapeTable(db: SQLiteDatabase) : AbstractTable<BilanVehiculeEtape>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME = "bilan_vehicule_etape"
        const val ID_COL_NAME = "id"
        const val BILAN_ID_COL_NAME = "bilan_id"
        const val ETAPE_DEFINITION_ID_COL_NAME = "etape_definition_id"
        const val VALEUR_COL_NAME = "valeur"
        const val DATE_COL_NAME = "date"
    }

    override fun onCreate() {
        // Both foreign keys point at the id column of their parent table. valeur and date are the
        // only nullable data columns.
        db.execSQL(
            "CREATE TABLE $TABLE_NAME (" +
            "`$ID_COL_NAME` INTEGER PRIMARY KEY AUTOINCREMENT," +
            "`$BILAN_ID_COL_NAME` INTEGER NOT NULL," +
            "`$ETAPE_DEFINITION_ID_COL_NAME` INTEGER NOT NULL," +
            "`$VALEUR_COL_NAME` VARCHAR(30)," +
            "`$DATE_COL_NAME` VARCHAR(30)," +
            "`$modifiedAtColumnName` VARCHAR(30) NOT NULL," +
            "`$createdAtColumnName` VARCHAR(30) NOT NULL," +
            "FOREIGN KEY(`$BILAN_ID_COL_NAME`) REFERENCES `bilan_vehicule`(`id`)," +
            "FOREIGN KEY(`$ETAPE_DEFINITION_ID_COL_NAME`) REFERENCES `bilan_vehicule_definition_etape`(`id`)" +
            ")"
        )
    }

    /**
     * Returns null when id, bilan_id, etape_definition_id or valeur is null. date is read outside
     * the let chain, so a missing date does not stop the mapping.
     */
    override fun map(cursor: Cursor): BilanVehiculeEtape? {
        return cursor.getLong(ID_COL_NAME)?.let { id ->
            cursor.getLong(BILAN_ID_COL_NAME)?.let { bilanId ->
                cursor.getLong(ETAPE_DEFINITION_ID_COL_NAME)?.let { etapeDefinitionId ->
                    cursor.getString(VALEUR_COL_NAME)?.let { valeur ->
                        return BilanVehiculeEtape(
                            id = id,
                            bilanId = bilanId,
                            etapeDefinitionId = etapeDefinitionId,
                            valeur = valeur,
                            date = cursor.getDate(DATE_COL_NAME)
                        )
                    }
                }
            }
        }
    }

    /**
     * The id and timestamp columns are not set here; only the four step columns are written.
     */
    override fun map(entity: BilanVehiculeEtape): ContentValues {
        return ContentValues().apply {
            put(BILAN_ID_COL_NAME, entity.bilanId)
            put(ETAPE_DEFINITION_ID_COL_NAME, entity.etapeDefinitionId)
            put(VALEUR_COL_NAME, entity.valeur)
            put(DATE_COL_NAME, stringifyDate(entity.date))
        }
    }
}
