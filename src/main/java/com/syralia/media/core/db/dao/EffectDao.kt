/*
 * Maps Effect items to rows of the shared material table layout and back. Everything else comes
 * from MediaItemDao: queries, insert, update and delete. AppDatabase creates the table under
 * TABLE.
 */
package com.syralia.media.core.db.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.syralia.media.core.db.dao.MediaItemDao.Companion.longOrNull
import com.syralia.media.core.db.dao.MediaItemDao.Companion.stringOrNull
import com.syralia.media.core.db.entity.Effect

/**
 * The Effect table.
 */
class EffectDao(helper: SQLiteOpenHelper) : MediaItemDao<Effect>(helper, TABLE) {

    /**
     * Arguments follow values(): id, sourceId, classId, name, path, srcUrl, thumbnailUrl, state.
     */
    override fun toValues(item: Effect): ContentValues =
        values(item.id, item.sourceId, item.classId, item.name, item.path, item.srcUrl, item.thumbnailUrl, item.state)

    /**
     * Nullable columns are read through longOrNull and stringOrNull, so SQL NULL stays null
     * instead of 0. The state column is NOT NULL.
     */
    override fun fromCursor(cursor: Cursor) = Effect(
        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
        cursor.longOrNull("sourceId"),
        cursor.longOrNull("classId"),
        cursor.stringOrNull("name"),
        cursor.stringOrNull("path"),
        cursor.stringOrNull("srcUrl"),
        cursor.stringOrNull("thumbnailUrl"),
        cursor.getInt(cursor.getColumnIndexOrThrow("state"))
    )

    override fun idOf(item: Effect) = item.id

    /**
     * insert calls this with the row id SQLite assigned.
     */
    override fun setId(item: Effect, id: Long) {
        item.id = id
    }

    companion object {
        const val TABLE = "Effect"
    }
}
