/*
 * Maps vehicle report definitions between SQLite rows and BilanVehiculeDefinition objects, and
 * this table is the parent that the step table's foreign key references. The declenchement enum is
 * stored as its integer id: it is written from declenchement.id and read back through getFromId.
 * Description is the only column that may be null, both in the schema and in the mapping.
 */
package com.lornevel.neithweb.db.bilanvehicule.definition

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinition
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculeDefinitionTable(db: SQLiteDatabase)
    : AbstractTable<BilanVehiculeDefinition>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME: String = "bilan_vehicule_definition"

        const val ID_COL_NAME: String = "id"
        const val NOM_COL_NAME: String = "nom"
        const val DESCRIPTION_COL_NAME: String = "description"
        const val DECLENCHEMENT_COL_NAME: String = "declenchement"
        const val SYNCHRONISATION_COL_NAME: String = "synchronisation_id"
        const val HORS_LISTE_COL_NAME: String = "hors_liste"
        const val FACULTATIF_MOBILE_COL_NAME: String = "facultatif_mobile"

    }

    /**
     * A null description is kept as null, but a null in any other column, or getFromId returning
     * null for the stored declenchement, makes the row map to null.
     */
    override fun map(cursor: Cursor): BilanVehiculeDefinition? { return BilanVehiculeDefinition(
        id = this.getLong(cursor, ID_COL_NAME) ?: return null,
        nom = this.getString(cursor, NOM_COL_NAME) ?: return null,
        description = this.getString(cursor, DESCRIPTION_COL_NAME),
        declenchement = this.getInt(cursor, DECLENCHEMENT_COL_NAME)
            ?.let { BilanVehiculeDeclenchement.getFromId(it) } ?: return null,
        synchronisationId = this.getLong(cursor, SYNCHRONISATION_COL_NAME) ?: return null,
        horsList = this.getBoolean(cursor, HORS_LISTE_COL_NAME) ?: return null,
        facultatifMobile = this.getBoolean(cursor, FACULTATIF_MOBILE_COL_NAME) ?: return null,
    ) }

    override fun onCreate() {
        // This table declares no foreign keys; the step table points at its id column.
        this.db.execSQL("""CREATE TABLE $TABLE_NAME (
                `$ID_COL_NAME` INTEGER PRIMARY KEY,
                `$NOM_COL_NAME` VARCHAR(80) NOT NULL,
                `$DESCRIPTION_COL_NAME` TEXT,
                `$DECLENCHEMENT_COL_NAME` INTEGER NOT NULL,
                `$SYNCHRONISATION_COL_NAME` INTEGER NOT NULL,
                `$HORS_LISTE_COL_NAME` INTEGER(1) NOT NULL,
                `$FACULTATIF_MOBILE_COL_NAME` INTEGER(1) NOT NULL,
                `${this.getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,
                `${this.getCreatedAtColumnName()}` VARCHAR(30) NOT NULL
            )""")
    }

    /**
     * A null description is put as SQL NULL, which the nullable TEXT column accepts; the id and
     * the timestamp columns are not included in these values.
     */
    override fun map(entity: BilanVehiculeDefinition): ContentValues {
       return ContentValues().apply {
           put(NOM_COL_NAME, entity.nom)
           put(DESCRIPTION_COL_NAME, entity.description)
           put(DECLENCHEMENT_COL_NAME, entity.declenchement.id)
           put(SYNCHRONISATION_COL_NAME, entity.synchronisationId)
           put(HORS_LISTE_COL_NAME, entity.horsList)
           put(FACULTATIF_MOBILE_COL_NAME, entity.facultatifMobile)

       }
    }

}
