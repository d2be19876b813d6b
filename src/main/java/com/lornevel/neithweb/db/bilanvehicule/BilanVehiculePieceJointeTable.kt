/*
 * Converts rows of bilan_vehicule_piece_jointe, each linked directly to a bilan_vehicule row, to
 * and from BilanVehiculePieceJointe objects, following the same pattern as the step-level table.
 * onCreate defines the schema. map(entity) builds ContentValues for writing, and map(cursor)
 * rebuilds objects for mapMany. findByBilanSyncho picks rows whose bilan no longer exists locally,
 * and deleteAll(Array) keeps only rows of the listed bilans.
 */
package com.lornevel.neithweb.db.bilanvehicule

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculePieceJointeTable(db: SQLiteDatabase) :
    AbstractTable<BilanVehiculePieceJointe>(
        db,
        TABLE_NAME,
        ID_COL_NAME
    ) {
    companion object {
        const val TABLE_NAME = "bilan_vehicule_piece_jointe"
        const val ID_COL_NAME = "id"
        const val BILAN_ID_COL_NAME = "bilan_id"
        const val UTILISATEUR_ALIAS_COL_NAME = "utilisateur_alias"
        const val PATH_FICHIER_COL_NAME = "path_fichier"
        const val NOM_FICHIER_COL_NAME = "nom_fichier"
        const val STATUT_UPLOAD_COL_NAME = "statut_upload"
        const val HORIZON_ID_COL_NAME = "horizon_id"
    }

    /**
     * Yields null if any NOT NULL column reads back null. Only horizon_id may be null and still
     * produce an object, through the plain let.
     */
    override fun map(cursor: Cursor): BilanVehiculePieceJointe? = getLong(cursor, ID_COL_NAME)?.let { id ->
        getLong(cursor, BILAN_ID_COL_NAME)?.let { bilanId ->
            getString(cursor, UTILISATEUR_ALIAS_COL_NAME)?.let { utilisateurAlias ->
                getString(cursor, PATH_FICHIER_COL_NAME)?.let { pathFichier ->
                    getString(cursor, NOM_FICHIER_COL_NAME)?.let { nomFichier ->
                        getInt(cursor, STATUT_UPLOAD_COL_NAME)?.let { statutUpload ->
                            getLong(cursor, HORIZON_ID_COL_NAME)
                                .let { BilanVehiculePieceJointe(id, bilanId, utilisateurAlias, pathFichier, nomFichier, statutUpload, it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * nom_fichier is UNIQUE here too, so a duplicate file name makes the insert fail. SQLite
     * checks the bilan_id foreign key only when foreign keys are enabled.
     */
    override fun onCreate() {
        db.execSQL("CREATE TABLE $TABLE_NAME (\n" +
                "            `$ID_COL_NAME` INTEGER PRIMARY KEY,\n" +
                "            `$BILAN_ID_COL_NAME` INTEGER NOT NULL,\n" +
                "            `$UTILISATEUR_ALIAS_COL_NAME` VARCHAR(200) NOT NULL,\n" +
                "            `$PATH_FICHIER_COL_NAME` VARCHAR(200) NOT NULL,\n" +
                "            `$NOM_FICHIER_COL_NAME` VARCHAR(213) NOT NULL,\n" +
                "            `$STATUT_UPLOAD_COL_NAME` INTEGER NOT NULL,\n" +
                "            `$HORIZON_ID_COL_NAME` INTEGER,\n" +
                "            `${getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,\n" +
                "            `${getCreatedAtColumnName()}` VARCHAR(30) NOT NULL,\n" +
                "            FOREIGN KEY(`$BILAN_ID_COL_NAME`) REFERENCES `bilan_vehicule`(`id`),\n" +
                "            UNIQUE(`$NOM_FICHIER_COL_NAME`)\n" +
                "        )")
    }

    override fun map(entity: BilanVehiculePieceJointe): ContentValues = ContentValues().apply {
        put(BILAN_ID_COL_NAME, entity.bilanId)
        put(UTILISATEUR_ALIAS_COL_NAME, entity.utilisateurAlias)
        put(PATH_FICHIER_COL_NAME, entity.image)
        put(NOM_FICHIER_COL_NAME, entity.nom)
        put(STATUT_UPLOAD_COL_NAME, entity.statutUpload)
        // A null horizonId becomes an explicit NULL, so an update clears any earlier value instead
        // of leaving it in place.
        entity.horizonId?.let {
            put(HORIZON_ID_COL_NAME, it)
        } ?: kotlin.run {
            putNull(HORIZON_ID_COL_NAME)
        }
    }

    /**
     * The LEFT JOIN with bv.id IS NULL keeps rows whose bilan_id matches no bilan_vehicule row.
     * Those are further limited to a non-null horizon_id and statut_upload 0 or 3, ordered by
     * oldest created_at. A Kotlin call with no argument resolves to the no-argument overload
     * below, which passes 5.
     */
    fun findByBilanSyncho(limit: Int = 10): List<BilanVehiculePieceJointe> =
        db.rawQuery(
            "\n" +
                    "           SELECT pjb.* FROM $TABLE_NAME pjb\n" +
                    "           LEFT JOIN bilan_vehicule bv On bv.id = pjb.$BILAN_ID_COL_NAME\n" +
                    "           WHERE bv.id IS NULL\n" +
                    "           AND $HORIZON_ID_COL_NAME IS NOT NULL\n" +
                    "           AND (pjb.$STATUT_UPLOAD_COL_NAME = ? \n" +
                    "           OR pjb.$STATUT_UPLOAD_COL_NAME = ?)\n" +
                    "           ORDER BY created_at ASC LIMIT ?\n" +
                    "        ", arrayOf(
                "0",
                "3",
                limit.toString()
            )
        ).use { mapMany(it) }

    fun findByBilanSyncho(): List<BilanVehiculePieceJointe> = findByBilanSyncho(5)

    /**
     * Keeps the rows whose bilan_id appears in the array and deletes the rest, binding one
     * placeholder per id. Example: [3] runs NOT IN (?) bound to 3. An empty array calls
     * deleteAll() and removes every row.
     */
    fun deleteAll(idBilanExclus: Array<Long>) {
        if (idBilanExclus.isEmpty()) {
            deleteAll()
        } else {
            db.execSQL("DELETE FROM $TABLE_NAME WHERE $BILAN_ID_COL_NAME NOT IN (${idBilanExclus.joinToString(",") { "?" }})", idBilanExclus)
        }
    }
}
