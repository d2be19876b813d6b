/*
 * Generic base for one SQLite table whose subclasses supply the row/entity mappings and the create
 * statement, while this class provides find, exist, save, update and delete. Reads run db.query,
 * then mapOne or mapMany advance the cursor, call the subclass mapper and fill the two audit dates
 * from text columns. Writes go through save, which stamps the modified column on every write and
 * the created column only on inserts, using the one shared date pattern for both writing and
 * parsing. onMigrate drops and recreates the table inside a transaction.
 */
package com.lornevel.neithweb.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * T is bounded by AbstractEntite so id and the audit dates can be read and set here;
 * primaryKeyColumnName is the column used in every id-based where clause.
 */
abstract class AbstractTable<T : AbstractEntite>(val db: SQLiteDatabase, val tableName: String, val primaryKeyColumnName: String) {
    companion object {
        const val CREATED_AT_COLNAME = "created_at"
        const val MODIFIED_AT_COLNAME = "modified_at"
        /**
         * Shared by all tables; the pattern keeps milliseconds and a numeric zone offset such as
         * "+0100", and stored audit text must match it or parsing throws.
         */
        private val DATE_TIME_FORMATTER = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    }



    /**
     * A null result makes mapOne return null, which also ends mapMany's loop even if rows remain.
     */
    abstract fun map(cursor: Cursor) : T?

    abstract fun map(entity: T) : ContentValues

    // Advances the cursor and maps the next row, filling in the audit dates
    fun mapOne(cursor: Cursor) : T? {
        return if(hasResult(cursor)){
            val entite = map(cursor)
            if(entite === null) return null
            entite.dateDerniereModification = getDate(cursor, getModifiedAtColumnName())
            entite.dateCreation = getDate(cursor, getCreatedAtColumnName())
            entite
        } else {
            null
        }
    }

    /**
     * Loops until mapOne returns null, so an empty cursor gives an empty list.
     */
    fun mapMany(cursor: Cursor) : List<T> {
        val list = ArrayList<T>()
        while (true) {
            val entite = mapOne(cursor) ?: break
            list.add(entite)
        }
        return list
    }

    /**
     * Open so a subclass can rename its audit columns; the name is used both when reading in
     * mapOne and when writing in save.
     */
    open fun getModifiedAtColumnName() : String {
        return MODIFIED_AT_COLNAME
    }

    open fun getCreatedAtColumnName() : String {
        return CREATED_AT_COLNAME
    }

    /**
     * JvmName is needed because the default getter would be named getModifiedAtColumnName on the
     * JVM and clash with the function above.
     */
    val modifiedAtColumnName: String @JvmName("modifiedAtColumnNameProperty") get() = getModifiedAtColumnName()

    val createdAtColumnName: String @JvmName("createdAtColumnNameProperty") get() = getCreatedAtColumnName()

    /**
     * Called by onMigrate right after drop, inside its transaction.
     */
    abstract fun onCreate()

    open fun onOpen(){}

    /**
     * Moves the cursor forward, so each call consumes a row; mapOne relies on this to step through
     * results.
     */
    fun hasResult(cursor: Cursor) : Boolean {
        return cursor.moveToNext()
    }

    /**
     * Looks for a row in sqlite_master of type table with this table's name.
     */
    fun tableExist() : Boolean  {
        val cursor = db.query("sqlite_master",
            null,
            "type=? and name=?",
            arrayOf("table", this.tableName),
            null, null, null)

        return cursor.use { hasResult(it) }
    }

    /**
     * Null only when the column is missing; unlike getString, SQL NULL is not checked here.
     */
    fun getInt(cursor : Cursor, colName: String) : Int? {
        val idx = cursor.getColumnIndex(colName)
        if(idx == -1) return null
        return cursor.getInt(idx)
    }

    fun getLong(cursor : Cursor, colName: String) : Long? {
        val idx = cursor.getColumnIndex(colName)
        if(idx == -1) return null
        return cursor.getLong(idx)
    }

    fun getBigDecimal(cursor : Cursor, colName: String) : BigDecimal? {
        return parseBigDecimal(getString(cursor, colName))
    }

    /**
     * Both a missing column and SQL NULL give null.
     */
    fun getString(cursor : Cursor, colName: String) : String? {
        val idx = cursor.getColumnIndex(colName)
        if(idx == -1) return null
        return if(cursor.isNull(idx)) null
        else cursor.getString(idx)
    }

    /**
     * Text is parsed with the shared pattern, so a value in any other format throws from
     * parseDate.
     */
    fun getDate(cursor : Cursor, colName : String)  : Date? {
        val idx = cursor.getColumnIndex(colName)
        if(idx == -1) return null
        val value = if(cursor.isNull(idx)) null else cursor.getString(idx)
        if(value === null) return null
        return parseDate(value)
    }

    /**
     * Any positive integer is true, zero or negative is false, and a missing column gives null.
     */
    fun getBoolean(cursor: Cursor, colName : String) : Boolean?  {
        val idx = cursor.getColumnIndex(colName)
        if(idx == -1) return null
        return cursor.getInt(idx) > 0
    }

    /**
     * Zero is treated as no date, so epoch 0 returns null; 1000 gives a Date one second after the
     * epoch.
     */
    fun getDateFromMillis(cursor : Cursor, colName: String) : Date? {
        val epoch = getLong(cursor, colName)
        return if(epoch != null && epoch != 0L) {
            Date(epoch)
        } else {
            null
        }
    }

    /**
     * These let subclass mappers write cursor.getString("col"); JvmName avoids a JVM signature
     * clash with the two-argument member functions above.
     */
    @JvmName("cursorGetInt") fun Cursor.getInt(colName: String) = this@AbstractTable.getInt(this, colName)
    @JvmName("cursorGetLong") fun Cursor.getLong(colName: String) = this@AbstractTable.getLong(this, colName)
    @JvmName("cursorGetBigDecimal") fun Cursor.getBigDecimal(colName: String) = this@AbstractTable.getBigDecimal(this, colName)
    @JvmName("cursorGetString") fun Cursor.getString(colName: String) = this@AbstractTable.getString(this, colName)
    @JvmName("cursorGetDate") fun Cursor.getDate(colName: String) = this@AbstractTable.getDate(this, colName)
    @JvmName("cursorGetBoolean") fun Cursor.getBoolean(colName: String) = this@AbstractTable.getBoolean(this, colName)
    @JvmName("cursorGetDateFromMillis") fun Cursor.getDateFromMillis(colName: String) = this@AbstractTable.getDateFromMillis(this, colName)
    @JvmName("cursorMapOne") fun Cursor.mapOne() = this@AbstractTable.mapOne(this)
    @JvmName("cursorMapMany") fun Cursor.mapMany() = this@AbstractTable.mapMany(this)

    /**
     * IF EXISTS makes this a no-op when the table is absent.
     */
    fun drop() {
        db.execSQL("DROP TABLE IF EXISTS ${this.tableName}")
    }

    /**
     * Returns the number of rows removed.
     */
    fun deleteAll() : Int {
        return db.delete(this.tableName, null, null)
    }

    /**
     * True when at least one row matched the id.
     */
    fun deleteById(id: Long) : Boolean {
        return db.delete(this.tableName, "$primaryKeyColumnName=?", arrayOf(id.toString())) > 0
    }

    fun delete(entity: T) : Boolean {
        return deleteById(entity.id)
    }

    fun deleteByCol(colName : String, value : Any) : Boolean {
        return db.delete(this.tableName, "$colName=?", arrayOf(value.toString())) > 0
    }



    /**
     * If onCreate throws, setTransactionSuccessful is skipped, so endTransaction rolls the drop
     * back; on success all previous rows are gone.
     */
    fun onMigrate()  {
        db.beginTransaction()
        try {
            drop()
            onCreate()
            db?.setTransactionSuccessful()
        }
        finally {
            db?.endTransaction()
        }
    }

    /**
     * Three paths: positive id already stored leads to an update; positive id not stored leads to
     * an insert keeping that id; id of zero or less leads to an insert taking the new row id. For
     * example, id 0 inserted as row 5 sets id to 5 and both dates to now. Null means the update
     * touched no row or the insert failed.
     */
    fun save(entity: T) : T? {
        val cValues = map(entity)

        val now = Date()
        val stringified = stringifyDate(now)

        // Set on every path, while the created column is only added on inserts, so updates keep
        // the original creation date.
        cValues.put(getModifiedAtColumnName(), stringified)

        return if(entity.id > 0){
            if (existById(entity.id)) {
                val result = db.update(this.tableName,
                    cValues,
                    "$primaryKeyColumnName=?",
                    arrayOf(entity.id.toString())
                )

                if(result > 0) {
                    entity.dateDerniereModification = now
                    entity
                } else {
                    null
                }
            } else {
                // Row not yet stored: insert it keeping the given id
                cValues.put(this.primaryKeyColumnName, entity.id)

                cValues.put(getCreatedAtColumnName(), stringified)

                val result = db.insert(this.tableName, null, cValues)

                if(result <= 0) return null

                entity.id = result

                entity.dateCreation = now
                entity.dateDerniereModification = now

                entity
            }
        } else {
            cValues.put(getCreatedAtColumnName(), stringified)

            val result = db.insert(this.tableName, null, cValues)

            if(result <= 0) return null

            entity.id = result

            entity.dateCreation = now
            entity.dateDerniereModification = now

            entity
        }
    }

    /**
     * Date values are stored in the same text pattern as the audit columns. A null value reaches
     * the else branch, where !! throws. The modified column is not stamped. The result is true
     * only when exactly one row changed.
     */
    fun <K> updateColById(colNameToUpdate: String, value: K, id: Long) : Boolean {
        val cValues = ContentValues()

        when (value) {
            is String -> cValues.put(colNameToUpdate, value)
            is Int -> cValues.put(colNameToUpdate, value)
            is Long -> cValues.put(colNameToUpdate, value)
            is Float -> cValues.put(colNameToUpdate, value)
            is Double -> cValues.put(colNameToUpdate, value)
            is Boolean -> cValues.put(colNameToUpdate, value)
            is Date -> cValues.put(colNameToUpdate, stringifyDate(value))
            else -> throw IllegalArgumentException("Le type ${value!!::class.java} n'est pas supporté")
        }


        val result = db.update(this.tableName,
            cValues,
            "$primaryKeyColumnName=?",
            arrayOf(id.toString()))

        return result == 1

    }

    /**
     * Same type dispatch as updateColById, but any number of rows may match and the count is
     * returned. The modified column is not stamped.
     */
    fun <K> updateColByCol(colNameToUpdate: String, valueToSet: K, colName : String, value : Any) : Int {
        val cValues = ContentValues()

        when (valueToSet) {
            is String -> cValues.put(colNameToUpdate, valueToSet)
            is Int -> cValues.put(colNameToUpdate, valueToSet)
            is Long -> cValues.put(colNameToUpdate, valueToSet)
            is Float -> cValues.put(colNameToUpdate, valueToSet)
            is Double -> cValues.put(colNameToUpdate, valueToSet)
            is Boolean -> cValues.put(colNameToUpdate, valueToSet)
            is Date -> cValues.put(colNameToUpdate, stringifyDate(valueToSet))
            else -> throw IllegalArgumentException("Le type ${valueToSet!!::class.java} n'est pas supporté")
        }


        return db.update(this.tableName, cValues,
            "$colName=?",
            arrayOf(value.toString()))
    }


    /**
     * An empty column array makes the query select every column.
     */
    fun findAll() : List<T> {
        return findAll(arrayOf())
    }

    fun findAll(columns : Array<String>) : List<T> {
        return db.query(this.tableName,
            columns,
            null,
            null,
            null,
            null,
            null).use {
                this@AbstractTable.mapMany(it)
            }
    }

    fun findOneById(id: Long): T? {
        return findOneById(id, null)
    }

    fun findOneById(id: Long, groupBy : String? = null): T? {
        return findOneById(id, arrayOf(), groupBy)
    }

    /**
     * Limit "1" returns at most one row, so mapOne reads only the first match.
     */
    fun findOneById(id: Long, columns: Array<String> = arrayOf(), groupBy : String? = null): T? {
        return db.query(this.tableName,
            columns,
            "$primaryKeyColumnName=?",
            arrayOf(id.toString()),
            groupBy,
            null,
            null,
            "1").use {
                this@AbstractTable.mapOne(it)
            }
    }

    fun findOneByCol(colName : String, value: Any): T? {
        return findOneByCol(colName, value, null)
    }

    fun findOneByCol(colName : String, value: Any, groupBy : String? = null): T? {
        return findOneByCol(colName, value, arrayOf(), groupBy)
    }

    fun findOneByCol(colName : String, value: Any, columns: Array<String> = arrayOf(), groupBy : String? = null): T? {
        return db.query(this.tableName,
            columns,
            "$colName=?",
            arrayOf(value.toString()),
            groupBy,
            null,
            null,
            "1").use {
                this@AbstractTable.mapOne(it)
            }
    }

    fun findManyByCol(colName : String, value: Any): List<T> {
        return findManyByCol(colName, value, null)
    }

    fun findManyByCol(colName : String, value: Any, groupBy : String? = null): List<T> {
        return findManyByCol(colName, value, arrayOf(), groupBy)
    }

    /**
     * No limit is set, so every matching row is mapped.
     */
    fun findManyByCol(colName : String, value: Any, columns: Array<String> = arrayOf(), groupBy : String? = null): List<T> {
        return db.query(this.tableName,
            columns,
            "$colName=?",
            arrayOf(value.toString()),
            groupBy,
            null,
            null).use {
                this@AbstractTable.mapMany(it)
            }
    }

    /**
     * Selects the constant 1 with limit 1, so only the presence of a row is checked.
     */
    fun existById(id: Long) : Boolean {
        return db.query(this.tableName,
            arrayOf("1"),
            "$primaryKeyColumnName=?",
            arrayOf(id.toString()),
            null,
            null,
            null,
            "1").use {
                hasResult(it)
            }
    }

    fun existByCol(colName : String, value: Any) : Boolean {
        return db.query(this.tableName,
            arrayOf("1"),
            "$colName=?",
            arrayOf(value.toString()),
            null,
            null,
            null,
            "1").use {
                hasResult(it)
            }
    }

    /**
     * Throws ParseException when the text does not match the shared pattern.
     */
    protected fun parseDate(str: String?): Date? {
        if(str != null) {
            return DATE_TIME_FORMATTER.parse(str)
        }
        return null
    }

    protected fun stringifyDate(date: Date?): String? {
        if(date != null) {
            return DATE_TIME_FORMATTER.format(date)
        }
        return null
    }

    @JvmName("dateStringifyDate") protected fun Date?.stringifyDate() = this@AbstractTable.stringifyDate(this)

    /**
     * Throws NumberFormatException on text that is not a decimal number.
     */
    protected fun parseBigDecimal(str: String?) : BigDecimal? {
        if(str != null) {
            return BigDecimal(str)
        }
        return null
    }

    /**
     * toPlainString avoids exponent notation; a value of 1E+3 is stored as "1000".
     */
    protected fun stringifyBigDecimal(bigDecimal: BigDecimal?) : String? {
        if(bigDecimal != null) {
            return bigDecimal.toPlainString()
        }
        return null
    }

}
