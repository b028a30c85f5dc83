/*
 * Builds cursor loaders over one conversation's messages. createUserLoader reads USER_MESSAGE rows
 * exchanged with one user, and createRoomLoader reads GROUP_MESSAGE rows of one room. Both queries
 * select the same columns, and the private-chat query fills the group-only ones with constants, so
 * one reader can handle either cursor. Each query runs in MessagesLoader on the loader's
 * background thread, and its cursor is tied to the message URI so a change notification there
 * reloads it.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import androidx.loader.content.Loader
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.loader.support.AbstractCursorLoader

/**
 * The messages of one conversation as the chat screen reads them, oldest first: each message row
 * with its sender's user columns and, in a group, the sender's member columns. Also the column
 * names of a conversation-list row (the *_COLUMN names).
 */
object ConversationColumns {

    const val SESSION_ID = "SESSION_ID"
    const val SENDER_ID = "SENDER_ID"
    const val CONTENT = "CONTENT"
    const val TIME = "TIME"
    const val TIMESTAMP = "TIMESTAMP"
    const val EXTRA = "EXTRA"
    const val STATUS = "STATUS"
    const val TAKE_BACK_STATE = "TAKE_BACK_STATE"
    const val FILE_NAME = "FILE_NAME"
    const val TITLE = "TITLE"
    const val AVATAR = "AVATAR"
    const val NICKNAME = "NICKNAME"
    const val NAME = "NAME"
    const val REMARK = "REMARK"
    const val MEMBER_NICKNAME = "MEMBER_NICKNAME"
    const val ROOM_NICKNAME = "ROOM_NICKNAME"
    const val ROLE = "ROLE"

    const val CONVERSATION_ID_COLUMN = "MESSAGE_ID"
    const val NAME_COLUMN = "NAME"
    const val CONTENT_COLUMN = "CONTENT"
    const val TIMESTAMP_COLUMN = "TIMESTAMP"

    /**
     * Several values are selected twice under two names (TIMESTAMP as TIME, STATUS as
     * TAKE_BACK_STATE, CONTENT as TITLE, REAL_NAME as NAME and REMARK), so readers can use either
     * name.
     */
    private const val MESSAGE_COLUMNS = "m._id, m.SEQ, m.TYPE as MESSAGE_TYPE, m.FROM_USER_ID as " + SENDER_ID +
            ", m.CONTENT, m.TIMESTAMP, m.TIMESTAMP as " + TIME + ", m.EXTRA, m.STATUS, m.STATUS as " + TAKE_BACK_STATE +
            ", m.SEARCH_CONTENT as " + FILE_NAME + ", m.CONTENT as " + TITLE +
            ", u.AVATAR, u.NICK_NAME as " + NICKNAME + ", u.REAL_NAME as " + NAME + ", u.REAL_NAME as " + REMARK +
            ", u.NICK_NAME as " + MEMBER_NICKNAME

    /**
     * Placeholders bind left to right. The first ? only echoes the user id back as SESSION_ID, and
     * the second and third match sender or recipient, which is why createUserLoader passes userId
     * three times.
     */
    private const val USER_SQL = "select " + MESSAGE_COLUMNS + ", ? as " + SESSION_ID +
            ", '' as " + ROOM_NICKNAME + ", '' as GROUP_CARD, 0 as " + ROLE +
            " from USER_MESSAGE m left join USER u on u.USER_ID = m.FROM_USER_ID" +
            " where (m.FROM_USER_ID = ? or m.TO_USER_ID = ?) and m.TYPE <> 10053 order by m.TIMESTAMP"

    /**
     * The left joins keep a message even when its sender has no USER row or no GROUP_MEMBER row in
     * that room, and those columns then come back NULL; rows with TYPE 10053 are excluded.
     */
    private const val ROOM_SQL = "select " + MESSAGE_COLUMNS + ", m.ROOM_ID as " + SESSION_ID +
            ", g.GROUP_CARD as " + ROOM_NICKNAME + ", g.GROUP_CARD, g.IS_MASTER as " + ROLE +
            " from GROUP_MESSAGE m left join USER u on u.USER_ID = m.FROM_USER_ID" +
            " left join GROUP_MEMBER g on g.ROOM_ID = m.ROOM_ID and g.USER_ID = m.FROM_USER_ID" +
            " where m.ROOM_ID = ? and m.TYPE <> 10053 order by m.TIMESTAMP"

    @JvmStatic
    fun createUserLoader(context: Context, userId: String?): Loader<Cursor> =
        MessagesLoader(context, USER_SQL, arrayOf(userId, userId, userId))

    @JvmStatic
    fun createRoomLoader(context: Context, roomId: String?): Loader<Cursor> =
        MessagesLoader(context, ROOM_SQL, arrayOf(roomId))

    private class MessagesLoader(context: Context, private val sql: String, private val args: Array<String?>) :
        AbstractCursorLoader(context) {

        override fun query(): Cursor {
            val cursor = DatabaseManager.getInstance().readableDatabase.rawQuery(sql, args)
            cursor.setNotificationUri(context.contentResolver, DatabaseProviders.MessageProvider.MESSAGE_URI)
            return cursor
        }
    }
}
