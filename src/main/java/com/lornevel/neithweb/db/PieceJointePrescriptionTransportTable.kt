/*
 * Maps PieceJointePrescriptionTransport entities to and from a SQLite table through AbstractTable,
 * which receives the table name and the id column. One map builds an entity from a cursor row, the
 * other builds the ContentValues for writes. onCreate issues the schema, taking the names of the
 * created and modified columns from the base class.
 */
package com.lornevel.neithweb.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport

class PieceJointePrescriptionTransportTable(db : SQLiteDatabase) : AbstractTable<PieceJointePrescriptionTransport>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME = "piece_jointe_prescription"
        const val ID_COL_NAME = "id"
        const val ID_MISSION_COL_NAME = "id_mission"
        const val IMAGE_COL_NAME = "image"
        const val NOM_COL_NAME = "nom"
        const val STATUT_UPLOAD_COL_NAME = "statut_upload"
        const val DH_UPLOAD = "dh_upload"
        const val ID_SALARIE_COL_NAME = "id_salarie"
    }

    /**
     * Each required field uses an elvis return, so a null from its cursor getter makes the whole
     * mapping return null; only idSalarie may be null in the result.
     */
    override fun map(cursor: Cursor): PieceJointePrescriptionTransport? {
        return PieceJointePrescriptionTransport(
            id = cursor.getLong(ID_COL_NAME) ?: return null,
            idMission = cursor.getLong(ID_MISSION_COL_NAME) ?: return null,
            image = cursor.getString(IMAGE_COL_NAME) ?: return null,
            nom = cursor.getString(NOM_COL_NAME) ?: return null,
            statutUpload = cursor.getInt(STATUT_UPLOAD_COL_NAME) ?: return null,
            dhUpload = cursor.getDateFromMillis(DH_UPLOAD) ?: return null,
            idSalarie = cursor.getLong(ID_SALARIE_COL_NAME)
        )
    }

    /**
     * The id is not written here, and dhUpload is stored as epoch milliseconds, the same unit
     * getDateFromMillis reads back.
     */
    override fun map(entity: PieceJointePrescriptionTransport): ContentValues {
        return ContentValues().apply {
            put(ID_MISSION_COL_NAME, entity.idMission)
            put(IMAGE_COL_NAME, entity.image)
            put(NOM_COL_NAME, entity.nom)
            put(STATUT_UPLOAD_COL_NAME, entity.statutUpload)
            put(DH_UPLOAD, entity.dhUpload.time)

            // The explicit putNull makes a write clear a previously stored id_salarie instead of
            // leaving the column out.
            if(entity.idSalarie != null) {
                put(ID_SALARIE_COL_NAME, entity.idSalarie)
            }
            else {
                putNull(ID_SALARIE_COL_NAME)
            }
        }
    }

    /**
     * The id is INTEGER PRIMARY KEY without AUTOINCREMENT, and the timestamp columns named by the
     * base class are NOT NULL text up to 30 characters.
     */
    override fun onCreate() {
        this.db.execSQL(
            """CREATE TABLE $TABLE_NAME (
            `${ID_COL_NAME}` INTEGER PRIMARY KEY,
            `${ID_MISSION_COL_NAME}` INTEGER NOT NULL,
            `${IMAGE_COL_NAME}` VARCHAR(213) NOT NULL,
            `${NOM_COL_NAME}` VARCHAR(200) NOT NULL,
            `${STATUT_UPLOAD_COL_NAME}` INTEGER NOT NULL,
            `${DH_UPLOAD}` INTEGER NOT NULL,
            `${ID_SALARIE_COL_NAME}` INTEGER,
            `${getModifiedAtColumnName()}` VARCHAR(30) NOT NULL,
            `${getCreatedAtColumnName()}` VARCHAR(30) NOT NULL
        )"""
        )
    }
}
