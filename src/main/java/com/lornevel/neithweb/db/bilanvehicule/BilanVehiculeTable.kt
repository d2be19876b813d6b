/*
 * Moves vehicle report rows between SQLite and BilanVehicule objects, and runs the queries that
 * decide which open reports apply to a vehicle, trigger and mission. Writes go through map(entity)
 * into ContentValues, and reads come back through map(cursor), with mapMany or mapOne from
 * AbstractTable turning a cursor into a list or a single item. Most queries join the report to
 * bilan_vehicule_liaison and bilan_vehicule_definition to filter on vehicle alias, trigger and
 * definition flags, and keep only rows whose cloture is 0. Every cursor opened here is closed
 * through use once it has been mapped.
 */
package com.lornevel.neithweb.db.bilanvehicule

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement
import com.lornevel.neithweb.db.AbstractTable

/**
 * Hands the table and id column names to AbstractTable, which also supplies the modified and
 * created timestamp column names used in onCreate.
 */
class BilanVehiculeTable(db: SQLiteDatabase) : AbstractTable<BilanVehicule>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME = "bilan_vehicule"
        const val ID_COL_NAME = "id"
        const val LIAISON_ID_COL_NAME = "liaison_id"
        const val ETAPE_COURANTE_COL_NAME = "etape_courante"
        const val CLOTURE_COL_NAME = "cloture"
        const val MISSION_ID_COL_NAME = "mission_id"
        const val SEND_AT_COl_NAME = "send_at"
    }

    /**
     * liaison_id is required and references bilan_vehicule_liaison, while mission_id and send_at
     * may be null. cloture holds a 0/1 flag, which is why the queries compare it with 0 and 1.
     */
    override fun onCreate() {
        db.execSQL("""CREATE TABLE $TABLE_NAME (
            `$ID_COL_NAME` INTEGER PRIMARY KEY AUTOINCREMENT,
            `$LIAISON_ID_COL_NAME` INTEGER NOT NULL,
            `$ETAPE_COURANTE_COL_NAME` INTEGER NOT NULL,
            `$CLOTURE_COL_NAME` INTEGER(1) NOT NULL,
            `$MISSION_ID_COL_NAME` INTEGER,
            `$SEND_AT_COl_NAME` VARCHAR(30),
            `${getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,
            `${getCreatedAtColumnName()}` VARCHAR(30) NOT NULL,
            FOREIGN KEY(`$LIAISON_ID_COL_NAME`) REFERENCES `bilan_vehicule_liaison`(`id`)
        )""")
    }

    /**
     * Returns null instead of an entity when any of id, liaison id, current step or cloture reads
     * as null. Mission id and send date are optional and pass through as null.
     */
    override fun map(cursor: Cursor): BilanVehicule? {
        val id = cursor.getLong(ID_COL_NAME) ?: return null
        val liaisonId = cursor.getLong(LIAISON_ID_COL_NAME) ?: return null
        val adminEtapeCourante = cursor.getInt(ETAPE_COURANTE_COL_NAME) ?: return null
        val cloture = cursor.getBoolean(CLOTURE_COL_NAME) ?: return null
        val missionId = cursor.getLong(MISSION_ID_COL_NAME)
        val sendAt = cursor.getDate(SEND_AT_COl_NAME)
        return BilanVehicule(
            id,
            liaisonId,
            adminEtapeCourante,
            cloture,
            missionId,
            sendAt
        )
    }

    /**
     * The id is not put, so an insert lets AUTOINCREMENT assign it, and the timestamp columns are
     * not set here. send_at is explicitly nulled when absent, so an update clears a send date
     * stored earlier.
     */
    override fun map(entity: BilanVehicule): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(LIAISON_ID_COL_NAME, entity.liaisonId)
        contentValues.put(ETAPE_COURANTE_COL_NAME, entity.etapeCourante)
        contentValues.put(CLOTURE_COL_NAME, entity.cloture)
        contentValues.put(MISSION_ID_COL_NAME, entity.missionId)
        if (entity.sendAt != null) {
            contentValues.put(
                SEND_AT_COl_NAME,
                entity.sendAt.stringifyDate()
            )
        } else {
            contentValues.putNull(SEND_AT_COl_NAME)
        }
        return contentValues
    }

    /**
     * Matches open reports across all vehicles and missions whose definition has the given
     * trigger, bound as its id in text. The caller owns the returned cursor and must close it.
     */
    private fun getRequestToFindManyBilanByDeclenchementAndNotCloture(declenchement: BilanVehiculeDeclenchement): Cursor {
        val selectionArgs = arrayOf(
            declenchement.id.toString()
        )
        return db.rawQuery("""
           SELECT bilan.* FROM ${TABLE_NAME} bilan
           INNER JOIN bilan_vehicule_liaison li
           ON bilan.${LIAISON_ID_COL_NAME} = li.id
           INNER JOIN bilan_vehicule_definition def 
           ON li.bilan_definition_id = def.id
           WHERE def.declenchement = ?
           AND bilan.$CLOTURE_COL_NAME = 0
           ORDER BY date_declenchement_millis ASC, date_declenchement_millis ASC
        """, selectionArgs)
    }

    /**
     * Overload without vehicle or mission filters; the cursor is closed by use after mapping.
     */
    fun findManyBilanByDeclenchementAndNotCloture(declenchement: BilanVehiculeDeclenchement): List<BilanVehicule> {
        return getRequestToFindManyBilanByDeclenchementAndNotCloture(declenchement).use(::mapMany)
    }

    private fun getRequestTofindOneBilanByDeclenchementAndNotCloture(
        vehicule: String,
        declenchement: BilanVehiculeDeclenchement,
        missionId: Long?
    ): Cursor {
        // Reports not tied to a mission (null or 0) always match; a positive missionId also admits
        // that mission's reports. For example, 42 matches mission_id null, 0 or 42, while null or
        // 0 matches only null and 0.
        val missionIdCriteria = if (missionId != null && missionId > 0L)
            "(bilan.$MISSION_ID_COL_NAME IS NULL OR bilan.$MISSION_ID_COL_NAME = 0 OR bilan.$MISSION_ID_COL_NAME = ?)"
        else
            "(bilan.$MISSION_ID_COL_NAME IS NULL OR bilan.$MISSION_ID_COL_NAME = 0)"

        // The vehicle alias is compared without regard to case, so "ab12" finds rows stored as
        // "AB12".
        val sql = """
           SELECT bilan.* FROM ${TABLE_NAME} bilan
           INNER JOIN bilan_vehicule_liaison li
           ON bilan.${LIAISON_ID_COL_NAME} = li.id
           INNER JOIN bilan_vehicule_definition def 
           ON li.bilan_definition_id = def.id
           WHERE li.vehicule = ? COLLATE NOCASE
           AND def.declenchement = ?
           AND bilan.$CLOTURE_COL_NAME = 0
           AND $missionIdCriteria
           ORDER BY date_declenchement_millis ASC, date_declenchement_millis ASC
        """

        // The mission id is bound only when the criteria above holds a placeholder for it
        val selectionArgs = if (missionId != null && missionId > 0L) {
            arrayOf(
                vehicule,
                declenchement.id.toString(),
                missionId.toString()
            )
        } else {
            arrayOf(
                vehicule,
                declenchement.id.toString()
            )
        }

        return db.rawQuery(
            sql,
            selectionArgs
        )
    }

    fun findOneBilanByDeclenchementAndNotCloture(
        vehicule: String,
        declenchement: BilanVehiculeDeclenchement,
        missionId: Long?
    ): BilanVehicule? {
        // Shares the query of the list variant below and keeps only the first row of its ordering,
        // or null when nothing matches.
        return getRequestTofindOneBilanByDeclenchementAndNotCloture(vehicule, declenchement, missionId).use(::mapMany).firstOrNull()
    }

    fun findManyBilanByDeclenchementAndNotCloture(
        vehicule: String,
        declenchement: BilanVehiculeDeclenchement,
        missionId: Long?
    ): List<BilanVehicule> {
        return getRequestTofindOneBilanByDeclenchementAndNotCloture(vehicule, declenchement, missionId).use(::mapMany)
    }

    /**
     * All open reports in the table, whatever the vehicle or trigger, oldest creation first.
     */
    fun findBilanNotCloture(): List<BilanVehicule> {
        return db.rawQuery("SELECT bilan.* FROM ${TABLE_NAME} bilan WHERE bilan.${CLOTURE_COL_NAME} = 0 ORDER BY ${getCreatedAtColumnName()} ASC", arrayOf()).use(::mapMany)
    }

    /**
     * Open reports of one mission, excluding those triggered on MISSION_TERMINE.
     */
    fun findBilanNotClotureBeforeDoneByMissionId(idMission: Long): List<BilanVehicule> {
        val selectionArgs = arrayOf(
            idMission.toString(),
            BilanVehiculeDeclenchement.MISSION_TERMINE.id.toString()
        )
        return db.rawQuery("""
            SELECT bilan.* FROM $TABLE_NAME bilan 
            INNER JOIN bilan_vehicule_liaison li
            ON bilan.${LIAISON_ID_COL_NAME} = li.id
            INNER JOIN bilan_vehicule_definition def 
            ON li.bilan_definition_id = def.id
            WHERE bilan.${CLOTURE_COL_NAME} = 0 AND bilan.${MISSION_ID_COL_NAME} = ? AND def.declenchement <> ?
        """, selectionArgs).use(::mapMany)
    }

    /**
     * Latest closed report from the same liaison, leaving out the report given by bilanId; the
     * result is whatever mapOne makes of the cursor.
     */
    fun findPreviousBilan(bilanLiaisonId: Long, bilanId: Long): BilanVehicule? {
        return db.rawQuery("""
           SELECT bilan.* FROM $TABLE_NAME bilan
           WHERE bilan.$LIAISON_ID_COL_NAME = ?
           AND bilan.$ID_COL_NAME <> ?
           AND bilan.$CLOTURE_COL_NAME = 1
           ORDER BY created_at DESC
           LIMIT 1
        """, arrayOf(bilanLiaisonId.toString(), bilanId.toString())).use(::mapOne)
    }

    /**
     * Chooses the open reports due for a mission status change: first possibly the vehicle's
     * service-start reports, otherwise the reports tied to this mission and trigger.
     */
    fun getShouldPerformReportsForMissionStatus(missionIdHorizon: Long, missionVehicule: String, declenchement: BilanVehiculeDeclenchement, vehiculeConnecte: String?): List<BilanVehicule> {
        // Any trigger whose id is below MISSION_DEBUTE yields an empty list without touching the
        // database.
        if (declenchement.id < BilanVehiculeDeclenchement.MISSION_DEBUTE.id) {
            return listOf()
        }

        if (declenchement.id == BilanVehiculeDeclenchement.MISSION_DEBUTE.id) {
            // A null or blank connected vehicle counts as not connected; otherwise it must equal
            // the mission vehicle ignoring case.
            val shouldPickUpVehicule = vehiculeConnecte != null && vehiculeConnecte.isNotBlank() && vehiculeConnecte.equals(missionVehicule, true)

            // Mission vehicle not connected: its open service-start reports come first,
            // unless another mission is already under way on that vehicle
            if (!shouldPickUpVehicule) {
                // missionVehicule is bound twice, for the liaison vehicle and the alias in NOT
                // EXISTS. Any other mission on that vehicle with status above 30 hides these
                // reports.
                val bilansPriseVenants =  db.rawQuery("""
                SELECT bv.* FROM $TABLE_NAME bv
                INNER JOIN bilan_vehicule_liaison bvl ON bv.$LIAISON_ID_COL_NAME = bvl.id
                INNER JOIN bilan_vehicule_definition bvd ON bvl.bilan_definition_id = bvd.id
                WHERE bvl.vehicule = ? COLLATE NOCASE
                AND bvl.actif = 1
                AND bvd.declenchement = ${BilanVehiculeDeclenchement.PRISE_SERVICE.id}
                AND bvd.hors_liste = 0
                AND bvd.facultatif_mobile = 0
                AND bv.$CLOTURE_COL_NAME = 0
                AND NOT EXISTS (
                    SELECT 1 FROM mission mis
                    INNER JOIN vehicule veh ON mis.idVehicule = veh.idhorizon
                    WHERE veh.alias = ? COLLATE NOCASE
                    AND mis.statut > 30
                    AND mis.idHorizon <> ?
                )
            """, arrayOf(missionVehicule, missionVehicule, missionIdHorizon.toString())).use { cursor ->
                    mapMany(cursor)
                }

                // An empty result falls through to the mission-scoped query below.
                if (bilansPriseVenants.isNotEmpty()) {
                    return bilansPriseVenants
                }
            }
        }

        // Rows must belong to this mission and vehicle, with the given trigger also in the
        // MISSION_DEBUTE, MISSION_PEC or MISSION_DEPOSE set, so any other trigger returns an empty
        // list. The return inside use leaves the function after the cursor is closed.
        return db.rawQuery("""
                SELECT bv.* FROM bilan_vehicule_liaison bvl
                INNER JOIN bilan_vehicule_definition bvd ON bvl.bilan_definition_id = bvd.id
                INNER JOIN $TABLE_NAME bv ON bv.$LIAISON_ID_COL_NAME = bvl.id AND bv.$MISSION_ID_COL_NAME = ?
                WHERE bvl.vehicule = ? COLLATE NOCASE
                AND bvl.actif = 1
                AND bvd.hors_liste = 0
                AND bvd.declenchement = ?
                AND bvd.declenchement IN (${BilanVehiculeDeclenchement.MISSION_DEBUTE.id}, ${BilanVehiculeDeclenchement.MISSION_PEC.id}, ${BilanVehiculeDeclenchement.MISSION_DEPOSE.id})
                AND bvd.facultatif_mobile = 0
                AND bv.$CLOTURE_COL_NAME = 0
            """, arrayOf(missionIdHorizon.toString(), missionVehicule, declenchement.id.toString())).use { cursor ->
            return mapMany(cursor)
        }
    }

    /**
     * Gathers the open reports still due before the session closes, on vehicles that have missions
     * and on the connected vehicle.
     */
    fun getShouldPerformReportsWhenSessionWillBeClosed(
        vehiculeConnecte: String?
    ): List<BilanVehicule> {
        // With no usable connected vehicle, both optional parts below are skipped and the query
        // binds no arguments.
        val noVehiculeConnecte = vehiculeConnecte == null || vehiculeConnecte.isBlank()

        val selectionArgs = mutableListOf<String>()
        val builder = StringBuilder()
        builder.append("""bvl.vehicule IN (
                SELECT DISTINCT veh.alias
                FROM vehicule veh
                INNER JOIN mission mis
                ON veh.idhorizon = mis.idVehicule
            """)

        // The alias exclusion joins the subquery's join condition, so vehicles appear only through
        // missions other than on the connected alias.
        if (!noVehiculeConnecte) {
            builder.append(" AND veh.alias <> ? COLLATE NOCASE")
            selectionArgs.add(vehiculeConnecte!!)
        }

        // Closing the subquery before the OR keeps the connected-vehicle test outside it. With
        // "AB12" connected, the condition reads vehicule IN (mission aliases other than AB12) OR
        // vehicule = AB12.
        builder.append(")")

        if (!noVehiculeConnecte) {
            builder.append(" OR bvl.vehicule = ? COLLATE NOCASE")
            selectionArgs.add(vehiculeConnecte!!)
        }

        val condition = builder.toString()
        // Wrapping the condition in parentheses keeps its OR from escaping the actif, hors_liste
        // and cloture filters that follow.
        return db.rawQuery("""
            SELECT bv.*
            FROM $TABLE_NAME bv
            INNER JOIN bilan_vehicule_liaison bvl
                ON bv.$LIAISON_ID_COL_NAME = bvl.id
            INNER JOIN bilan_vehicule_definition bvd
                ON bvl.bilan_definition_id = bvd.id
            WHERE ($condition)
              AND bvl.actif = 1
              AND bvd.hors_liste = 0
              AND bv.$CLOTURE_COL_NAME = 0
        """, selectionArgs.toTypedArray()).use(::mapMany)
    }
}
