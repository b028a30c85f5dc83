/*
 * Each subclass supplies the mapping between an item and a row, and how to read and write its id.
 * This class runs all SQL through the helper it is given, on the table named at construction.
 * Reads go through query, which returns rows in id order. Writes address a row by its id.
 */
package com.syralia.media.core.db.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper

/**
 * One table of downloaded editor material (frames, effects or filters). Every table has the same
 * columns; a row is found by its class id and source id.
 */
abstract class MediaItemDao<T>(private val helper: SQLiteOpenHelper, private val table: String) {

    protected abstract fun toValues(item: T): ContentValues
    protected abstract fun fromCursor(cursor: Cursor): T
    protected abstract fun idOf(item: T): Long
    protected abstract fun setId(item: T, id: Long)

    val all: List<T>
        get() = query(null, null)

    /**
     * With several matches, the lowest id wins; with none, the result is null.
     */
    fun find(classId: Long, sourceId: Long): T? =
        query("classId = ? AND sourceId = ?", arrayOf(classId.toString(), sourceId.toString())).firstOrNull()

    fun findByClassAndSource(classId: Long, sourceId: Long): T? = find(classId, sourceId)

    fun findByClassAndSourceId(classId: Long, sourceId: Long): T? = find(classId, sourceId)

    fun findByClassId(classId: Long): List<T> = query("classId = ?", arrayOf(classId.toString()))

    fun getByClassId(classId: Long): List<T> = findByClassId(classId)

    /**
     * An id of 0 lets SQLite assign the row id, which is then set on the item.
     */
    fun insert(item: T): Long {
        val values = toValues(item)
        // A nonzero id is inserted as given, and a clash with an existing row makes SQLite's
        // insert return -1.
        if (idOf(item) == 0L) {
            values.remove("id")
        }
        val id = helper.writableDatabase.insert(table, null, values)
        // On -1 the item's id is left unchanged.
        if (id != -1L) {
            setId(item, id)
        }
        return id
    }

    /**
     * A null item (a row that was not found) changes nothing.
     */
    fun update(item: T?): Int =
        if (item == null) 0 else helper.writableDatabase.update(table, toValues(item), "id = ?", arrayOf(idOf(item).toString()))

    fun delete(item: T): Int = helper.writableDatabase.delete(table, "id = ?", arrayOf(idOf(item).toString()))

    fun deleteAll(): Int = helper.writableDatabase.delete(table, null, null)

    private fun query(selection: String?, args: Array<String>?): List<T> {
        // A null selection reads every row. The cursor is closed by use even if fromCursor throws.
        helper.readableDatabase.query(table, null, selection, args, null, null, "id").use { cursor ->
            val list = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor))
            }
            return list
        }
    }

    companion object {

        /**
         * All three material tables share this schema. IF NOT EXISTS lets onUpgrade call onCreate
         * again without failing.
         */
        fun createTable(table: String): String =
            "CREATE TABLE IF NOT EXISTS `$table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceId` INTEGER," +
                " `classId` INTEGER, `name` TEXT, `path` TEXT, `srcUrl` TEXT, `thumbnailUrl` TEXT, `state` INTEGER NOT NULL)"

        /**
         * Null Long and String values are stored as SQL NULL.
         */
        fun values(id: Long, sourceId: Long?, classId: Long?, name: String?, path: String?, srcUrl: String?,
                   thumbnailUrl: String?, state: Int) = ContentValues().apply {
            put("id", id)
            put("sourceId", sourceId)
            put("classId", classId)
            put("name", name)
            put("path", path)
            put("srcUrl", srcUrl)
            put("thumbnailUrl", thumbnailUrl)
            put("state", state)
        }

        /**
         * Throws if the column does not exist; returns null for NULL instead of getLong's 0.
         */
        fun Cursor.longOrNull(column: String): Long? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

        fun Cursor.stringOrNull(column: String): String? =
            getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    }
}
