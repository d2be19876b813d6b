/*
 * Maps value rows attached to a definition step between SQLite and
 * BilanVehiculeDefinitionEtapeValeur objects. Each row points at its step through
 * definition_etape_id, which is declared as a foreign key to BilanVehiculeDefinitionEtapeTable.
 * onCreate creates the table, the entity map yields the columns to write, and the cursor map
 * rebuilds one value per row.
 */
package com.lornevel.neithweb.db.bilanvehicule.definition

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeValeur
import com.lornevel.neithweb.db.AbstractTable

class BilanVehiculeDefinitionEtapeValeurTable(db: SQLiteDatabase)
    : AbstractTable<BilanVehiculeDefinitionEtapeValeur>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME: String = "bilan_vehicule_definition_valeur_etape"

        const val ID_COL_NAME: String = "id"
        const val ETAPE_DEFINITION_ID_COL_NAME: String = "definition_etape_id"
        const val ORDRE_COL_NAME: String = "ordre"
        const val LIBELLE_COL_NAME: String = "libelle"

    }

    /**
     * If any column read yields null, the row maps to null instead of producing a value.
     */
    override fun map(cursor: Cursor): BilanVehiculeDefinitionEtapeValeur? { return BilanVehiculeDefinitionEtapeValeur(
        id = this.getLong(cursor, ID_COL_NAME) ?: return null,
        definitionEtapeId = this.getLong(cursor, ETAPE_DEFINITION_ID_COL_NAME) ?: return null,
        ordre = this.getInt(cursor, ORDRE_COL_NAME) ?: return null,
        libelle = this.getString(cursor, LIBELLE_COL_NAME) ?: return null
    ) }

    override fun onCreate() {
        this.db.execSQL("""CREATE TABLE $TABLE_NAME (
                `$ID_COL_NAME` INTEGER PRIMARY KEY,
                `$ETAPE_DEFINITION_ID_COL_NAME` INTEGER NOT NULL,
                `$ORDRE_COL_NAME` INTEGER NOT NULL,
                `$LIBELLE_COL_NAME` VARCHAR(80) NOT NULL,
                `${this.getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,
                `${this.getCreatedAtColumnName()}` VARCHAR(30) NOT NULL,
                FOREIGN KEY($ETAPE_DEFINITION_ID_COL_NAME) REFERENCES ${BilanVehiculeDefinitionEtapeTable.TABLE_NAME}(${BilanVehiculeDefinitionEtapeTable.ID_COL_NAME})
            )""")
    }

    /**
     * Only the step id, ordre and libelle are written; the id and the timestamp columns are not
     * part of these values.
     */
    override fun map(entity: BilanVehiculeDefinitionEtapeValeur): ContentValues {
       return ContentValues().apply {
           put(ETAPE_DEFINITION_ID_COL_NAME, entity.definitionEtapeId)
           put(ORDRE_COL_NAME, entity.ordre)
           put(LIBELLE_COL_NAME, entity.libelle)
       }
    }

}
