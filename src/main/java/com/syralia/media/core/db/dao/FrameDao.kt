/*
 * Maps FrameDB items to rows of the shared material table layout and back. Queries and writes come
 * from MediaItemDao. AppDatabase creates the table under TABLE, and the data cleaner reaches it as
 * primaryDao.
 */
package com.syralia.media.core.db.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.syralia.media.core.db.dao.MediaItemDao.Companion.longOrNull
import com.syralia.media.core.db.dao.MediaItemDao.Companion.stringOrNull
import com.syralia.media.core.db.entity.FrameDB

/**
 * The FrameDB table.
 */
class FrameDao(helper: SQLiteOpenHelper) : MediaItemDao<FrameDB>(helper, TABLE) {

    /**
     * Arguments keep the order of values(): id, sourceId, classId, name, path, srcUrl,
     * thumbnailUrl, state.
     */
    override fun toValues(item: FrameDB): ContentValues =
        values(item.id, item.sourceId, item.classId, item.name, item.path, item.srcUrl, item.thumbnailUrl, item.state)

    /**
     * A missing column throws, and a NULL in a nullable column comes back as null.
     */
    override fun fromCursor(cursor: Cursor) = FrameDB(
        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
        cursor.longOrNull("sourceId"),
        cursor.longOrNull("classId"),
        cursor.stringOrNull("name"),
        cursor.stringOrNull("path"),
        cursor.stringOrNull("srcUrl"),
        cursor.stringOrNull("thumbnailUrl"),
        cursor.getInt(cursor.getColumnIndexOrThrow("state"))
    )

    override fun idOf(item: FrameDB) = item.id

    /**
     * insert sets the id SQLite chose when the item came in with id 0.
     */
    override fun setId(item: FrameDB, id: Long) {
        item.id = id
    }

    companion object {
        const val TABLE = "FrameDB"
    }
}
