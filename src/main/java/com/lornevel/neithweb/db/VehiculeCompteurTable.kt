/*
 * Stores timestamped decimal readings per vehicle in SQLite: each row holds a kmReleve value, a
 * reading time, a vehicle alias and an optional id_horizon. The two map overloads convert between
 * rows and VehiculeCompteur beans. The finders look rows up by id_horizon, or by alias and reading
 * time. Every alias comparison uses COLLATE NOCASE, so "AB12" and "ab12" match the same rows.
 */
package com.lornevel.neithweb.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lornevel.neithweb.beans.VehiculeCompteur
import java.util.Date

class VehiculeCompteurTable(db: SQLiteDatabase) : AbstractTable<VehiculeCompteur>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME = "vehicule_compteur"
        const val ID_COL_NAME = "id"
        const val ID_HORIZON_COL_NAME = "id_horizon"
        const val KM_RELEVE_COl_NAME = "kmReleve"
        const val DH_RELEVE_COL_NAME = "dhReleve"
        const val VEHICULE_ALIAS = "veh_alias"
    }

    override fun onCreate() {

        // kmReleve and dhReleve are stored as text, so the < and > in findBefore/findAfter compare
        // strings. They follow time order only if stringifyDate's output sorts chronologically.
        db.execSQL("CREATE TABLE $TABLE_NAME (" +
            "`$ID_COL_NAME` INTEGER PRIMARY KEY AUTOINCREMENT," +
            "`$ID_HORIZON_COL_NAME` INTEGER," +
            "`$KM_RELEVE_COl_NAME` VARCHAR(100) NOT NULL," +
            "`$DH_RELEVE_COL_NAME` VARCHAR(30) NOT NULL," +
            "`$VEHICULE_ALIAS` VARCHAR(20) NOT NULL," +
            "`$modifiedAtColumnName` VARCHAR(30) NOT NULL," +
            "`$createdAtColumnName` VARCHAR(30) NOT NULL" +
        ")")
    }


    /**
     * Returns null when id, kmReleve, dhReleve or the alias is null. Each nested let passes only a
     * non-null value on, and the innermost return leaves the function directly.
     */
    override fun map(cursor: Cursor): VehiculeCompteur? {
        return cursor.getLong(ID_COL_NAME)?.let { id->
            cursor.getBigDecimal(KM_RELEVE_COl_NAME)?.let { kmReleve->
                cursor.getDate(DH_RELEVE_COL_NAME)?.let { dhReleve->
                    // L'id horizon est facultatif
                    cursor.getLong(ID_HORIZON_COL_NAME).let { idHorizon->
                        cursor.getString(VEHICULE_ALIAS)?.let { vehicule->
                            return VehiculeCompteur(id, idHorizon, kmReleve, dhReleve, vehicule)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the four data columns are set; id and the created/modified timestamp columns are not
     * put here. The decimal and the date go through stringifyBigDecimal and stringifyDate, the
     * same text forms the finders compare against.
     */
    override fun map(entity: VehiculeCompteur): ContentValues {
        return ContentValues().apply {
            put(ID_HORIZON_COL_NAME, entity.idHorizon)
            put(KM_RELEVE_COl_NAME, stringifyBigDecimal(entity.kmReleve))
            put(DH_RELEVE_COL_NAME, stringifyDate(entity.dhReleve))
            put(VEHICULE_ALIAS, entity.vehAlias)
        }
    }

    fun findByIdHorizon(idHorizon: Long): VehiculeCompteur? {
        return findOneByCol(ID_HORIZON_COL_NAME, idHorizon)
    }

    fun existsByIdHorizon(idHorizon: Long): Boolean {
        return existByCol(ID_HORIZON_COL_NAME, idHorizon)
    }

    /**
     * Returns the latest reading strictly earlier than dh for the alias. Example: with readings at
     * 08:00, 10:00 and 12:00 and dh 11:00, this returns 10:00 and findAfter returns 12:00. A
     * reading at exactly dh is returned by neither.
     */
    fun findBefore(vehAlias: String, dh: Date): VehiculeCompteur? {
        return db.rawQuery(
            "SELECT * FROM $TABLE_NAME WHERE $VEHICULE_ALIAS = ? COLLATE NOCASE AND $DH_RELEVE_COL_NAME < ? ORDER BY $DH_RELEVE_COL_NAME DESC LIMIT 1",
            arrayOf(vehAlias, stringifyDate(dh))
        ).use { cursor ->
            mapOne(cursor)
        }
    }

    /**
     * Mirror of findBefore: the earliest reading strictly later than dh, found by ascending order
     * and LIMIT 1. Returns null when there is none.
     */
    fun findAfter(vehAlias: String, dh: Date): VehiculeCompteur? {
        return db.rawQuery(
            "SELECT * FROM $TABLE_NAME WHERE $VEHICULE_ALIAS = ? COLLATE NOCASE AND $DH_RELEVE_COL_NAME > ? ORDER BY $DH_RELEVE_COL_NAME ASC LIMIT 1",
            arrayOf(vehAlias, stringifyDate(dh))
        ).use { cursor ->
            mapOne(cursor)
        }
    }

    /**
     * Equality on the stringified date, so two Dates only match if stringifyDate renders them
     * identically.
     */
    fun existsByVehAliasAndDhRelever(vehAlias: String, dhRelever: Date) : Boolean {

        return db.rawQuery(
            "SELECT * FROM $TABLE_NAME WHERE $VEHICULE_ALIAS = ? COLLATE NOCASE AND $DH_RELEVE_COL_NAME = ? LIMIT 1",
            arrayOf(vehAlias, stringifyDate(dhRelever))
        ).use { cursor ->
            hasResult(cursor)
        }

    }
}
