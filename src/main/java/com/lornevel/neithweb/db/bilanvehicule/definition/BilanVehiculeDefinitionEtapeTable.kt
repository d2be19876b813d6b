/*
 * Maps the steps of a vehicle report definition between SQLite rows and
 * BilanVehiculeDefinitionEtape objects, building on AbstractTable. onCreate builds the table with
 * a foreign key to BilanVehiculeDefinitionTable. The entity map turns an object into ContentValues
 * for writing, and the cursor map rebuilds one object from a row. The type is stored as its
 * libelle text and read back through getFromLibelle, so both directions must agree on that string.
 * findEtapeDefinitionByBilanDefinitionIdNotHorsList runs a filtered query and hands the cursor to
 * mapMany to return the steps of one definition.
 */
package com.lornevel.neithweb.db.bilanvehicule.definition

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtape
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeType
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculeDefinitionEtapeTable(db: SQLiteDatabase)
    : AbstractTable<BilanVehiculeDefinitionEtape>(db, TABLE_NAME, ID_COL_NAME) {

    /**
     * These column names are shared by the SQL in onCreate, by the query below and by the valeur
     * table, whose foreign key points at TABLE_NAME and ID_COL_NAME.
     */
    companion object {
        const val TABLE_NAME: String = "bilan_vehicule_definition_etape"

        const val ID_COL_NAME: String = "id"
        const val DEFINITION_BILAN_ID_COL_NAME: String = "definition_bilan_id"
        const val LIBELLE_COL_NAME: String = "libelle"
        const val TYPE_COL_NAME: String = "type"
        const val ORDRE_COL_NAME: String = "ordre"
        const val OBLIGATOIRE_COL_NAME: String = "obligatoire"
        const val AVEC_PJ_COL_NAME: String = "avec_pj"
        const val SYNCHRONISATION_COL_NAME: String = "synchronisation_id"
        const val HORS_LISTE_COL_NAME: String = "hors_liste"
        const val INIT_VAL_PECEDENTE_COL_NAME: String = "init_val_precedente"
        const val COMMENTAIRE_INITIAL_COL_NAME: String = "commentaire_precedente_initial"

    }

    /**
     * Builds a step from the current cursor row; if any getter yields null, or the type libelle
     * does not resolve through getFromLibelle, the whole row maps to null rather than to a partial
     * object.
     */
    override fun map(cursor: Cursor): BilanVehiculeDefinitionEtape? { return BilanVehiculeDefinitionEtape(
        id = this.getLong(cursor, ID_COL_NAME) ?: return null,
        definitionBilanId = this.getLong(cursor, DEFINITION_BILAN_ID_COL_NAME) ?: return null,
        libelle = this.getString(cursor, LIBELLE_COL_NAME) ?: return null,
        type = this.getString(cursor, TYPE_COL_NAME)?.let { BilanVehiculeDefinitionEtapeType.getFromLibelle(it) }
            ?: return null,
        ordre = this.getInt(cursor, ORDRE_COL_NAME) ?: return null,
        obligatoire = this.getBoolean(cursor, OBLIGATOIRE_COL_NAME) ?: return null,
        avecpj = this.getBoolean(cursor, AVEC_PJ_COL_NAME) ?: return null,
        synchronisationId = this.getLong(cursor, SYNCHRONISATION_COL_NAME) ?: return null,
        horsList = this.getBoolean(cursor, HORS_LISTE_COL_NAME) ?: return null,
        initValPrecedente = this.getBoolean(cursor, INIT_VAL_PECEDENTE_COL_NAME) ?: return null,
        commentaireInitial = this.getString(cursor, COMMENTAIRE_INITIAL_COL_NAME) ?: return null
    ) }

    override fun onCreate() {
        // Every data column is NOT NULL, which matches the cursor map rejecting nulls, and the
        // Boolean flags are stored in INTEGER(1) columns; SQLite checks the foreign key only when
        // foreign key enforcement is turned on for the connection.
        this.db.execSQL("""CREATE TABLE $TABLE_NAME (
                `$ID_COL_NAME` INTEGER PRIMARY KEY AUTOINCREMENT,
                `$DEFINITION_BILAN_ID_COL_NAME` INTEGER NOT NULL,
                `$LIBELLE_COL_NAME` VARCHAR(80) NOT NULL,
                `$TYPE_COL_NAME` VARCHAR(20) NOT NULL,
                `$ORDRE_COL_NAME` INTEGER NOT NULL,
                `$OBLIGATOIRE_COL_NAME` INTEGER(1) NOT NULL,
                `$AVEC_PJ_COL_NAME` INTEGER(1) NOT NULL,
                `$SYNCHRONISATION_COL_NAME` INTEGER NOT NULL,
                `$HORS_LISTE_COL_NAME` INTEGER(1) NOT NULL,
                `$INIT_VAL_PECEDENTE_COL_NAME` INTEGER(1) NOT NULL,
                `$COMMENTAIRE_INITIAL_COL_NAME` VARCHAR(10000) NOT NULL,
                `${this.getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,
                `${this.getCreatedAtColumnName()}` VARCHAR(30) NOT NULL,
                FOREIGN KEY($DEFINITION_BILAN_ID_COL_NAME) REFERENCES ${BilanVehiculeDefinitionTable.TABLE_NAME}(${BilanVehiculeDefinitionTable.ID_COL_NAME})
            )""")
    }

    /**
     * Neither the id nor the timestamp columns are put here, and the type is written as
     * entity.type.libelle, the same text that map(cursor) passes to getFromLibelle.
     */
    override fun map(entity: BilanVehiculeDefinitionEtape): ContentValues {
       return ContentValues().apply {
           put(DEFINITION_BILAN_ID_COL_NAME, entity.definitionBilanId)
           put(LIBELLE_COL_NAME, entity.libelle)
           put(TYPE_COL_NAME, entity.type.libelle)
           put(ORDRE_COL_NAME, entity.ordre)
           put(OBLIGATOIRE_COL_NAME, entity.obligatoire)
           put(AVEC_PJ_COL_NAME, entity.avecpj)
           put(SYNCHRONISATION_COL_NAME, entity.synchronisationId)
           put(HORS_LISTE_COL_NAME, entity.horsList)
           put(INIT_VAL_PECEDENTE_COL_NAME, entity.initValPrecedente)
           put(COMMENTAIRE_INITIAL_COL_NAME, entity.commentaireInitial)
       }
    }

    /**
     * Returns the steps of one definition whose hors_liste flag is stored as 0, and the id is
     * bound as text (42 becomes "42"); there is no ORDER BY, so rows are not sorted by ordre, and
     * cursor.use closes the cursor once mapMany returns or throws.
     */
    fun findEtapeDefinitionByBilanDefinitionIdNotHorsList(bilanDefinitionId: Long): List<BilanVehiculeDefinitionEtape> {
        val cursor = this.db.rawQuery("SELECT bvde.* FROM $TABLE_NAME bvde WHERE bvde.$DEFINITION_BILAN_ID_COL_NAME = ? AND bvde.$HORS_LISTE_COL_NAME = 0",
            arrayOf(bilanDefinitionId.toString())
            )
        return cursor.use {
                this.mapMany(it)
        }
    }

}
