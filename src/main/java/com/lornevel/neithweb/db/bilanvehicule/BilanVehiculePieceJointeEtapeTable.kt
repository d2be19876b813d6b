/*
 * Converts rows of bilan_vehicule_piece_jointe_etape to and from BilanVehiculePieceJointeEtape
 * objects, building on AbstractTable. onCreate defines the schema. map(entity) turns an object
 * into ContentValues for writing, and map(cursor) rebuilds an object from a row. The two finders
 * pass their cursors to mapMany and keep only rows whose statut_upload is 0 or 3. deleteAll(Array)
 * removes rows whose step is outside a kept set of bilans.
 */
package com.lornevel.neithweb.db.bilanvehicule

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculePieceJointeEtapeTable(db: SQLiteDatabase) :
    AbstractTable<BilanVehiculePieceJointeEtape>(
        db,
        TABLE_NAME,
        ID_COL_NAME
    ) {
    companion object {
        const val TABLE_NAME = "bilan_vehicule_piece_jointe_etape"
        const val ID_COL_NAME = "id"
        const val ETAPE_ID_COL_NAME = "etape_id"
        const val UTILISATEUR_ALIAS_COL_NAME = "utilisateur_alias"
        const val PATH_FICHIER_COL_NAME = "path_fichier"
        const val NOM_FICHIER_COL_NAME = "nom_fichier"
        const val STATUT_UPLOAD_COL_NAME = "statut_upload"
        const val HORIZON_ID_COL_NAME = "horizon_id"
    }

    /**
     * Returns null as soon as any NOT NULL column reads back null, so such a row produces no
     * object. horizon_id alone goes through a plain let, so a null there still builds an object
     * with horizonId null. Example: a row with statut_upload null gives null, while a row where
     * only horizon_id is null gives an object.
     */
    override fun map(cursor: Cursor): BilanVehiculePieceJointeEtape? =
        getLong(cursor, ID_COL_NAME)?.let { id ->
            getLong(cursor, ETAPE_ID_COL_NAME)?.let { etapeId ->
                getString(cursor, UTILISATEUR_ALIAS_COL_NAME)?.let { utilisateurAlias ->
                    getString(cursor, PATH_FICHIER_COL_NAME)?.let { pathFichier ->
                        getString(cursor, NOM_FICHIER_COL_NAME)?.let { nomFichier ->
                            getInt(cursor, STATUT_UPLOAD_COL_NAME)?.let { statutUpload ->
                                getLong(cursor, HORIZON_ID_COL_NAME)
                                    .let {
                                        BilanVehiculePieceJointeEtape(
                                            id,
                                            etapeId,
                                            utilisateurAlias,
                                            pathFichier,
                                            nomFichier,
                                            statutUpload,
                                            it
                                        )
                                    }
                            }
                        }
                    }
                }
            }
        }

    /**
     * nom_fichier is UNIQUE, so inserting a second row with the same file name fails the
     * constraint. SQLite checks the foreign key to bilan_vehicule_etape only when foreign keys are
     * enabled on the connection.
     */
    override fun onCreate() {
        db.execSQL("CREATE TABLE $TABLE_NAME (\n" +
                "            `$ID_COL_NAME` INTEGER PRIMARY KEY,\n" +
                "            `$ETAPE_ID_COL_NAME` INTEGER NOT NULL,\n" +
                "            `$UTILISATEUR_ALIAS_COL_NAME` VARCHAR(200) NOT NULL,\n" +
                "            `$PATH_FICHIER_COL_NAME` VARCHAR(200) NOT NULL,\n" +
                "            `$NOM_FICHIER_COL_NAME` VARCHAR(213) NOT NULL,\n" +
                "            `$STATUT_UPLOAD_COL_NAME` INTEGER NOT NULL,\n" +
                "            `$HORIZON_ID_COL_NAME` INTEGER,\n" +
                "            `${getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,\n" +
                "            `${getCreatedAtColumnName()}` VARCHAR(30) NOT NULL,\n" +
                "            FOREIGN KEY(`$ETAPE_ID_COL_NAME`) REFERENCES `bilan_vehicule_etape`(`id`),\n" +
                "            UNIQUE(`$NOM_FICHIER_COL_NAME`)\n" +
                "        )")
    }

    /**
     * Only the data columns are put here; id and the two timestamp columns are left out.
     */
    override fun map(entity: BilanVehiculePieceJointeEtape): ContentValues = ContentValues().apply {
        put(ETAPE_ID_COL_NAME, entity.etapeId)
        put(UTILISATEUR_ALIAS_COL_NAME, entity.utilisateurAlias)
        put(PATH_FICHIER_COL_NAME, entity.image)
        put(NOM_FICHIER_COL_NAME, entity.nom)
        put(STATUT_UPLOAD_COL_NAME, entity.statutUpload)
        // A null horizonId is written as an explicit NULL rather than left out, so an update built
        // from these values clears an earlier horizon_id instead of keeping it.
        entity.horizonId?.let {
            put(HORIZON_ID_COL_NAME, it)
        } ?: kotlin.run {
            putNull(HORIZON_ID_COL_NAME)
        }
    }

    /**
     * Joins each row to its step so it can filter on the step's bilan_id. Example: bilanId 42
     * binds "42", "0" and "3" to the three placeholders, and use closes the cursor once mapMany
     * has read it.
     */
    fun findNotSendByBilanId(bilanId: Long): List<BilanVehiculePieceJointeEtape> = db.rawQuery(
        "\n" +
                "           SELECT pje.* FROM $TABLE_NAME pje\n" +
                "           INNER JOIN bilan_vehicule_etape bve ON bve.id = pje.$ETAPE_ID_COL_NAME \n" +
                "           WHERE bve.bilan_id = ?\n" +
                "           AND (pje.$STATUT_UPLOAD_COL_NAME = ? \n" +
                "           OR pje.$STATUT_UPLOAD_COL_NAME = ?)\n" +
                "        ", arrayOf(
            bilanId.toString(),
            "0",
            "3"
        )
    ).use { mapMany(it) }

    /**
     * The LEFT JOIN with bve.id IS NULL keeps only rows whose etape_id matches no existing step.
     * Of those it takes the rows with a horizon_id and statut_upload 0 or 3, oldest created_at
     * first. Example: limit 5 returns at most the five oldest such rows.
     */
    fun findByBilanSyncho(limit: Int): List<BilanVehiculePieceJointeEtape> = db.rawQuery(
        "\n" +
                "           SELECT pje.* FROM $TABLE_NAME pje\n" +
                "           LEFT JOIN bilan_vehicule_etape bve ON bve.id = pje.$ETAPE_ID_COL_NAME\n" +
                "           WHERE bve.id IS NULL\n" +
                "           AND $HORIZON_ID_COL_NAME IS NOT NULL\n" +
                "           AND (pje.$STATUT_UPLOAD_COL_NAME = ? \n" +
                "           OR pje.$STATUT_UPLOAD_COL_NAME = ?)\n" +
                "           ORDER BY created_at ASC LIMIT ?\n" +
                "        ", arrayOf(
            "0",
            "3",
            limit.toString()
        )
    ).use { mapMany(it) }

    fun findByBilanSyncho(): List<BilanVehiculePieceJointeEtape> = findByBilanSyncho(5)

    /**
     * Deletes every row except those whose step belongs to one of the given bilans. Rows whose
     * step no longer exists are deleted too, because their etape_id is absent from the subquery.
     * Example: [7, 9] builds IN (?,?) bound to 7 and 9. An empty array calls the no-argument
     * deleteAll() instead.
     */
    fun deleteAll(idBilanExclus: Array<Long>) {
        if (idBilanExclus.isEmpty()) {
            deleteAll()
        } else {
            db.execSQL(
                "DELETE FROM $TABLE_NAME \n" +
                        "                WHERE $ETAPE_ID_COL_NAME NOT IN (\n" +
                        "                    SELECT bve.id FROM bilan_vehicule_etape bve \n" +
                        "                    WHERE bve.bilan_id IN (${idBilanExclus.joinToString(",") { "?" }}))",
                idBilanExclus
            )
        }
    }
}
