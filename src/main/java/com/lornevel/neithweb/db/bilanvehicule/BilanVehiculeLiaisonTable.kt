/*
 * Stores links between a bilan definition and a vehicle alias. Each link has an optional trigger
 * time in epoch milliseconds, an active flag, a synchronisation id and the text column
 * json_bilan_precedent. Beyond the two map overloads, the finders join bilan_vehicule_definition
 * (declenchement, hors_liste), bilan_vehicule (liaison_id, mission_id, cloture) and the mission
 * and vehicule tables to pick a link for a vehicle and trigger. findBilanFinService and
 * hasBilanFinService share one query builder. hasBilanByDeclenchement uses a different builder
 * from findBilanByDeclenchement. Every cursor is closed by use.
 */
package com.lornevel.neithweb.db.bilanvehicule

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculeLiaisonTable(db: SQLiteDatabase) : AbstractTable<BilanVehiculeLiaison>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME = "bilan_vehicule_liaison"
        const val ID_COL_NAME = "id"
        const val BILAN_DEFINITION_ID_COL_NAME = "bilan_definition_id"
        const val DATE_DECLENCHEMENT_MILLIS_COL_NAME = "date_declenchement_millis"
        const val SYNCHRONISATION_COL_NAME = "synchronisation_id"
        const val VEHICULE_COL_NAME = "vehicule"
        const val ACTIF_COL_NAME = "actif"
        const val JSON_BILAN_PRECEDENT = "json_bilan_precedent"
    }

    override fun onCreate() {
        db.execSQL(
            "CREATE TABLE $TABLE_NAME (" +
            "`$ID_COL_NAME` INTEGER PRIMARY KEY," +
            "`$BILAN_DEFINITION_ID_COL_NAME` INTEGER NOT NULL," +
            "`$DATE_DECLENCHEMENT_MILLIS_COL_NAME` INTEGER," +
            "`$SYNCHRONISATION_COL_NAME` INTEGER NOT NULL," +
            "`$VEHICULE_COL_NAME` VARCHAR(20) NOT NULL," +
            "`$ACTIF_COL_NAME` INTEGER(1) NOT NULL," +
            "`$JSON_BILAN_PRECEDENT` VARCHAR(4096) NOT NULL," +
            "`$modifiedAtColumnName` VARCHAR(30) NOT NULL," +
            "`$createdAtColumnName` VARCHAR(30) NOT NULL," +
            "FOREIGN KEY(`$BILAN_DEFINITION_ID_COL_NAME`) REFERENCES `bilan_vehicule_definition`(`id`)" +
            ")"
        )
    }

    /**
     * Returns null when any NOT NULL column reads as null. The trigger date is read without a safe
     * call, so a NULL date_declenchement_millis gives a liaison with a null date.
     */
    override fun map(cursor: Cursor): BilanVehiculeLiaison? {
        return cursor.getLong(ID_COL_NAME)?.let { id ->
            cursor.getLong(BILAN_DEFINITION_ID_COL_NAME)?.let { bilanDefinitionId ->
                cursor.getDateFromMillis(DATE_DECLENCHEMENT_MILLIS_COL_NAME).let { date ->
                    cursor.getLong(SYNCHRONISATION_COL_NAME)?.let { synchronisationId ->
                        cursor.getString(VEHICULE_COL_NAME)?.let { vehicule ->
                            cursor.getBoolean(ACTIF_COL_NAME)?.let { actif ->
                                cursor.getString(JSON_BILAN_PRECEDENT)?.let { json ->
                                    return BilanVehiculeLiaison(
                                        id = id,
                                        bilanDefinitionId = bilanDefinitionId,
                                        date = date,
                                        synchronisationId = synchronisationId,
                                        vehicule = vehicule,
                                        actif = actif,
                                        bilanPrecedente = json,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The trigger date is written as its millisecond value, or as an explicit NULL when absent,
     * which is the form getDateFromMillis reads back.
     */
    override fun map(entity: BilanVehiculeLiaison): ContentValues {
        return ContentValues().apply {
            put(BILAN_DEFINITION_ID_COL_NAME, entity.bilanDefinitionId)
            entity.date?.let { put(DATE_DECLENCHEMENT_MILLIS_COL_NAME, it.time) } ?: putNull(DATE_DECLENCHEMENT_MILLIS_COL_NAME)
            put(SYNCHRONISATION_COL_NAME, entity.synchronisationId)
            put(VEHICULE_COL_NAME, entity.vehicule)
            put(ACTIF_COL_NAME, entity.actif)
            put(JSON_BILAN_PRECEDENT, entity.bilanPrecedente)
        }
    }

    /**
     * Picks the earliest active liaison with hors_liste = 0 for the vehicle and trigger that has
     * no bilan_vehicule yet under the given mission id. Example: missionId 42 skips a liaison
     * already holding a bilan with mission_id 42, but still returns one whose only bilan has
     * mission_id 7. SQLite sorts NULL first in ascending order, so a liaison without a trigger
     * date wins over one dated 500 ms, and created_at breaks ties.
     */
    private fun getRequestToFindBilanDeclenchent(vehicule: String, declenchement: BilanVehiculeDeclenchement, missionId: Long?) : Cursor {
        // Sans mission, on recherche les bilans non rattachés (mission_id = 0)
        val args = if (missionId == null || missionId == 0L)
            arrayOf(vehicule, declenchement.id.toString(), "0")
        else
            arrayOf(vehicule, declenchement.id.toString(), missionId.toString())

        return db.rawQuery("""
           SELECT li.* FROM $TABLE_NAME li
           INNER JOIN bilan_vehicule_definition def 
           ON li.$BILAN_DEFINITION_ID_COL_NAME = def.id
           WHERE li.$VEHICULE_COL_NAME = ? COLLATE NOCASE
           AND li.$ACTIF_COL_NAME = 1
           AND def.declenchement = ?
           AND def.hors_liste = 0
           AND NOT EXISTS (
              SELECT 1 FROM bilan_vehicule biv
              WHERE biv.liaison_id = li.$ID_COL_NAME
              AND biv.mission_id = ?
           )
           ORDER BY li.$DATE_DECLENCHEMENT_MILLIS_COL_NAME ASC, li.created_at ASC
           LIMIT 1
        """,
            args
        )
    }

    fun findBilanByDeclenchement(vehicule: String, declenchement: BilanVehiculeDeclenchement, missionId: Long?)
        = getRequestToFindBilanDeclenchent(vehicule, declenchement, missionId).use { mapOne(it) }

    /**
     * Unlike the mission variant, this one keeps a liaison when it has no bilan at all, or has a
     * bilan with cloture = 0, whatever the mission. It only backs hasBilanByDeclenchement.
     */
    private fun getRequestToFindBilanDeclenchement(vehicule: String, declenchement: BilanVehiculeDeclenchement) : Cursor {
        return db.rawQuery(
            """
            SELECT li.* FROM $TABLE_NAME li
            INNER JOIN bilan_vehicule_definition def 
            ON li.$BILAN_DEFINITION_ID_COL_NAME = def.id
            LEFT JOIN bilan_vehicule bv
            ON li.$ID_COL_NAME = bv.liaison_id
            WHERE li.$VEHICULE_COL_NAME = ? COLLATE NOCASE
            AND li.$ACTIF_COL_NAME = 1
            AND def.declenchement = ?
            AND def.hors_liste = 0
            AND (bv.$ID_COL_NAME IS NULL OR bv.cloture = 0)
            ORDER BY li.$DATE_DECLENCHEMENT_MILLIS_COL_NAME ASC, li.created_at ASC
            LIMIT 1
        """,
            arrayOf(vehicule, declenchement.id.toString())
        )
    }

    /**
     * Returns an active FIN_SERVICE liaison with hors_liste = 0 for the mission's vehicle that has
     * no bilan or an unclosed one. It does so only when no other mission on that vehicle has
     * statut below 90. The three arguments fill the placeholders in order: alias for the liaison,
     * alias for the vehicle lookup, then the mission's idHorizon to leave out. There is no ORDER
     * BY, so SQL does not fix which of several matches comes first.
     */
    fun findBilanFinServiceMission(mission: Mission) : BilanVehiculeLiaison? {
        return db.rawQuery(
            """
           SELECT li.* FROM $TABLE_NAME li
           INNER JOIN bilan_vehicule_definition def
           ON li.$BILAN_DEFINITION_ID_COL_NAME = def.id
           LEFT JOIN bilan_vehicule bv ON li.$ID_COL_NAME = bv.liaison_id
           WHERE li.$VEHICULE_COL_NAME = ? COLLATE NOCASE
           AND li.$ACTIF_COL_NAME = 1
           AND def.declenchement = ${BilanVehiculeDeclenchement.FIN_SERVICE.id}
           AND def.hors_liste = 0
           AND NOT EXISTS (
              SELECT 1 FROM mission mis
              INNER JOIN vehicule veh
              ON mis.idVehicule = veh.idhorizon
              WHERE veh.alias = ? COLLATE NOCASE
              AND mis.statut < 90
              AND mis.idHorizon <> ?
           )
           AND (bv.$ID_COL_NAME IS NULL OR bv.cloture = 0)
        """,
            arrayOf(mission.vehicule.alias, mission.vehicule.alias, mission.idHorizon.toString())
        ).use {
            mapOne(it)
        }
    }

    /**
     * Answers through the open-bilan query, not the mission-based one behind
     * findBilanByDeclenchement, so the two can give different results for the same vehicle and
     * trigger.
     */
    fun hasBilanByDeclenchement(vehicule: String, declenchement: BilanVehiculeDeclenchement) = getRequestToFindBilanDeclenchement(vehicule, declenchement).use { hasResult(it) }

    /**
     * Finds an active PRISE_SERVICE liaison with no bilan whose vehicle has a mission with statut
     * below 90. The NOT EXISTS subquery is not tied to this vehicle: once any bilan exists for any
     * PRISE_SERVICE liaison, this returns null. Ordering by _idMission puts the vehicle of the
     * lowest-numbered such mission first. A liaison joined to several missions appears once per
     * mission in the cursor handed to mapOne.
     */
    fun findBilanDebutService() : BilanVehiculeLiaison? {
        return db.rawQuery(
            """
            SELECT bvl.* FROM $TABLE_NAME bvl
            INNER JOIN bilan_vehicule_definition bvd
            ON bvl.$BILAN_DEFINITION_ID_COL_NAME = bvd.id
            INNER JOIN vehicule veh
            ON veh.alias = bvl.$VEHICULE_COL_NAME
            INNER JOIN mission mis
            ON mis.idVehicule = veh.idhorizon
            LEFT JOIN bilan_vehicule bv
            ON bv.liaison_id = bvl.$ID_COL_NAME
            WHERE bvl.$ACTIF_COL_NAME = 1
            AND bvd.declenchement = ${BilanVehiculeDeclenchement.PRISE_SERVICE.id}
            AND bvd.hors_liste = 0
            AND bv.$ID_COL_NAME IS NULL
            AND mis.statut < 90
            AND NOT EXISTS(
                SELECT 1 FROM bilan_vehicule bv2
                INNER JOIN $TABLE_NAME bvl2
                ON bv2.liaison_id = bvl2.$ID_COL_NAME
                INNER JOIN bilan_vehicule_definition bvd2
                ON bvl2.$BILAN_DEFINITION_ID_COL_NAME = bvd2.id
                WHERE bvd2.declenchement = ${BilanVehiculeDeclenchement.PRISE_SERVICE.id}
            )
            ORDER BY _idMission ASC
        """,
            arrayOf()
        ).use {
            mapOne(it)
        }
    }

    /**
     * Passes -1 as the excluded mission id, so the count leaves out only a mission whose idHorizon
     * is -1.
     */
    fun findBilanFinService() = findBilanFinService(-1)

    fun findBilanFinService(excludeMissionId: Long) : BilanVehiculeLiaison? {
        return getRequestToFindBilanFinService(excludeMissionId).use {
            return mapOne(it)
        }
    }

    fun hasBilanFinService() : Boolean
        = hasBilanFinService(-1)

    fun hasBilanFinService(excludeMissionId: Long) : Boolean {
        return getRequestToFindBilanFinService(excludeMissionId).use {
            hasResult(it)
        }
    }

    /**
     * The liaison's vehicle must equal the alias of the vehicle on the mission with the highest
     * _idMission. That vehicle must also have no mission with statut below 90 apart from
     * excludeMissionId. Example: take missions with _idMission 3 on V1 and _idMission 5 on V2, the
     * latter with statut 40 and idHorizon 77. With excludeMissionId 77 the target is V2 and the
     * count is 0, so V2's open FIN_SERVICE liaison is returned.
     */
    private fun getRequestToFindBilanFinService(excludeMissionId: Long) : Cursor {
        return db.rawQuery(
            """
            SELECT bvl.* FROM $TABLE_NAME bvl
            INNER JOIN bilan_vehicule_definition bvd
            ON bvl.$BILAN_DEFINITION_ID_COL_NAME = bvd.id
            LEFT JOIN bilan_vehicule bv
            ON bv.liaison_id = bvl.$ID_COL_NAME
            WHERE bvl.$ACTIF_COL_NAME = 1
            AND bvd.declenchement = ${BilanVehiculeDeclenchement.FIN_SERVICE.id}
            AND bvd.hors_liste = 0
            AND (bv.$ID_COL_NAME IS NULL OR bv.cloture = 0)
            /* Le bilan doit s'effectué avec le véhicule de la dernière mission */
            AND bvl.$VEHICULE_COL_NAME = (
                SELECT veh.alias FROM vehicule veh 
                INNER JOIN mission mis
                ON veh.idhorizon = mis.idVehicule
                ORDER BY mis._idMission DESC
                LIMIT 1
            ) COLLATE NOCASE
            /* Toutes les missions avec le véhicule doivent être terminées */
            AND (
                SELECT COUNT(*) FROM mission mis
                INNER JOIN vehicule veh
                ON mis.idVehicule = veh.idhorizon
                WHERE mis.statut < 90
                AND mis.idHorizon <> ? AND veh.alias = bvl.$VEHICULE_COL_NAME
            ) = 0
        """,
            arrayOf(excludeMissionId.toString())
        )
    }
}
