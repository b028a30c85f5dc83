/*
 * Runs a caller-supplied raw SQL string against the shared readable database and returns the
 * cursor, tied to the given URI for change notifications.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.comp.database.loader.support.AbstractCursorLoader
import com.syralia.cca.lib.base.logging.Logger

class CursorLoader(context: Context, val uri: Uri, val sql: String)
    : AbstractCursorLoader(context) {

    override fun query(): Cursor {
        val db = DatabaseHelper.getInstance().readableDatabase
        Logger.log("SQL查询语句：$sql")
        // No selection arguments are passed, so any values must already be in sql.
        val cursor = db.rawQuery(sql, null)
        // A notifyChange on uri through this content resolver marks the cursor's data as changed.
        cursor.setNotificationUri(context.contentResolver,uri)
        return cursor
    }
}
