/*
 * Maps pause records between Pause objects and a SQLite table, creates that table, and answers the
 * queries about acknowledgment. Reading goes through map(cursor) and writing through map(entity),
 * and both rely on the column-name constants of the companion object and on helpers from
 * AbstractTable. Timestamps are kept as epoch milliseconds. A pause counts as unacknowledged while
 * its acknowledgment column is NULL, and the unacknowledged count, the two lookups and the sort
 * all depend on that condition.
 */
package com.lornevel.neithweb.db

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import com.lornevel.neithweb.beans.Pause

class PauseTable(db: SQLiteDatabase): AbstractTable<Pause>(db, TABLE_NAME, ID_COL_NAME) {

    companion object {
        const val TABLE_NAME = "pause"

        // Colonnes de la table
        const val ID_COL_NAME = "id"
        const val LIBELLE_COL_NAME = "libelle"
        const val ID_SALARIE_COL_NAME = "id_salarie"
        const val FIN_DE_JOURNEE_COL_NAME = "fin_de_journee"
        const val DH_DEBUT_MILLIS_COL_NAME = "dh_debut"
        const val DH_FIN_MILLIS_COL_NAME = "dh_fin"
        const val COMMENTAIRE_COl_NAME = "commentaire"
        const val DH_ACQUITTEMENT_MILLIS_COL_NAME = "dh_acquittement"

    }

    /**
     * Returns null as soon as any of the five required columns reads as null, so an incomplete row
     * yields no Pause. The end, comment and acknowledgment columns may be null and pass through as
     * null.
     */
    override fun map(cursor: Cursor): Pause? {
        val id = getLong(cursor, ID_COL_NAME) ?: return null
        val libelle = getString(cursor, LIBELLE_COL_NAME) ?: return null
        val idSalarie = getLong(cursor, ID_SALARIE_COL_NAME) ?: return null
        val finDeJournee = getBoolean(cursor, FIN_DE_JOURNEE_COL_NAME) ?: return null
        val dhDebut = getDateFromMillis(cursor, DH_DEBUT_MILLIS_COL_NAME) ?: return null
        val dhFin = getDateFromMillis(cursor, DH_FIN_MILLIS_COL_NAME)
        val commentaire = getString(cursor, COMMENTAIRE_COl_NAME)
        val dhAcquittement = getDateFromMillis(cursor, DH_ACQUITTEMENT_MILLIS_COL_NAME)

        return Pause(id, libelle, idSalarie, finDeJournee, dhDebut, dhFin, commentaire, dhAcquittement)
    }

    /**
     * Dates go in as milliseconds since the epoch through Date.time. The id is written explicitly
     * rather than left for SQLite to assign, and each optional date gets an explicit NULL when it
     * is absent.
     */
    override fun map(entity: Pause): ContentValues {
        val values = ContentValues()
        values.put(ID_COL_NAME, entity.id)
        values.put(LIBELLE_COL_NAME, entity.libelle)
        values.put(ID_SALARIE_COL_NAME, entity.idSalarie)
        values.put(FIN_DE_JOURNEE_COL_NAME, entity.isFinDeJournee)
        values.put(DH_DEBUT_MILLIS_COL_NAME, entity.dhDebut.time)
        if (entity.dhFin == null) values.putNull(DH_FIN_MILLIS_COL_NAME)
        else values.put(DH_FIN_MILLIS_COL_NAME, entity.dhFin.time)
        values.put(COMMENTAIRE_COl_NAME, entity.commentaire)
        if (entity.dhAcquittement == null) values.putNull(DH_ACQUITTEMENT_MILLIS_COL_NAME)
        else values.put(DH_ACQUITTEMENT_MILLIS_COL_NAME, entity.dhAcquittement!!.time)

        return values
    }

    /**
     * The last two columns take their names from the base class. map(entity) leaves them out, so
     * they must be added to the values before an insert can satisfy their NOT NULL constraint.
     */
    override fun onCreate() {
        db.execSQL(
            """CREATE TABLE $TABLE_NAME (
            `$ID_COL_NAME` INTEGER PRIMARY KEY,
            `$LIBELLE_COL_NAME` TEXT NOT NULL,
            `$ID_SALARIE_COL_NAME` INTEGER NOT NULL,
            `$FIN_DE_JOURNEE_COL_NAME` INTEGER(1) NOT NULL,
            `$DH_DEBUT_MILLIS_COL_NAME` INTEGER NOT NULL,
            `$DH_FIN_MILLIS_COL_NAME` INTEGER,
            `$COMMENTAIRE_COl_NAME` TEXT,
            `$DH_ACQUITTEMENT_MILLIS_COL_NAME` INTEGER,
            `$modifiedAtColumnName` VARCHAR(30) NOT NULL,
            `$createdAtColumnName` VARCHAR(30) NOT NULL
        )""")
    }

    val pauseCount: Long get() {
        return DatabaseUtils.queryNumEntries(db, TABLE_NAME)
    }

    val unacknowledgedPauseCount: Long get() {
        val whereClause = "$DH_ACQUITTEMENT_MILLIS_COL_NAME IS NULL"
        return DatabaseUtils.queryNumEntries(db, TABLE_NAME, whereClause)
    }

    val firstUnacknowledgedPause: Pause? get() {
        val sql = """
            SELECT * FROM $TABLE_NAME WHERE $DH_ACQUITTEMENT_MILLIS_COL_NAME IS NULL
            ORDER BY $DH_DEBUT_MILLIS_COL_NAME ASC LIMIT 1
        """
        db.rawQuery(sql, null).use { cursor -> return cursor.mapOne() }
    }

    /**
     * The start comparison is strict, so another unacknowledged pause starting at the same
     * millisecond as afterThan is skipped. For example, if afterThan starts at 1000, a pause at
     * 1000 is passed over and one at 1001 is returned.
     */
    fun getNextUnacknowledgedPause(afterThan: Pause): Pause? {
        val sql = """
            SELECT * FROM $TABLE_NAME WHERE $DH_DEBUT_MILLIS_COL_NAME > ? 
            AND $DH_ACQUITTEMENT_MILLIS_COL_NAME IS NULL 
            ORDER BY $DH_DEBUT_MILLIS_COL_NAME ASC LIMIT 1
        """
        val selectionArgs = arrayOf(afterThan.dhDebut.time.toString())
        db.rawQuery(sql, selectionArgs).use { cursor -> return cursor.mapOne() }
    }

    /**
     * Unacknowledged pauses come first, then acknowledged ones, and each group is sorted by start,
     * ascending. For example, unacknowledged starts 5 and 20 plus an acknowledged start 10 come
     * out as 5, 20, 10.
     */
    val pausesSortedByAcknowledgmentAndDate: List<Pause> get() {
        val sql = """
           SELECT * FROM $TABLE_NAME ORDER BY 
                CASE WHEN $DH_ACQUITTEMENT_MILLIS_COL_NAME IS NULL THEN 0 ELSE 1 END,
                $DH_DEBUT_MILLIS_COL_NAME ASC
        """
        db.rawQuery(sql, null).use { cursor -> return cursor.mapMany() }
    }
}
