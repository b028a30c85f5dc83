package com.syralia.cca.comp.database.loader

/**
 * Column names of a conversation-list row: the CONVERSATION columns and, for a private chat, the
 * peer's USER columns.
 */
object MessageListLoader {

    const val TYPE = "MESSAGE_TYPE"
    const val MASTER_ID = "MESSAGE_ID"
    const val NAME = "NAME"
    const val AVATAR = "ICON"
    const val TIME = "TIMESTAMP"
    const val LAST_MESSAGE = "CONTENT"
    const val UNREAD_COUNT = "UNREAD"
    const val AT_ID = "BE_MENTIONED_ID"
    const val RELATION_STATUS = "USER_RELATION"
    const val FRIEND_TYPE = "TYPE"
    const val FRIEND_STATE = "BLOCKED"
    const val FRAME_ID = "AVATAR_FRAME"
}
