package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri

import androidx.loader.content.Loader

import com.syralia.cca.comp.database.dao.ConversationDao
import com.syralia.cca.comp.database.dao.GroupDao
import com.syralia.cca.comp.database.dao.UserDao

object ConversationListQueries {

    private const val conversationTable = "CONVERSATION"
    private const val contactTable = "CONTACT"
    private const val userTable = "USER"
    /**
     * GROUP is an SQL keyword, so the table name is kept in quotes wherever it is interpolated
     * into a query.
     */
    private const val groupTable = "'GROUP'"

    private val messageListUri: Uri = DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI

    val idColumn = ConversationDao.Properties.Id.columnName
    val nameColumn = ConversationDao.Properties.Name.columnName
    val iconColumn = ConversationDao.Properties.Icon.columnName
    val messageIdColumn = ConversationDao.Properties.MessageId.columnName
    val messageTypeColumn = ConversationDao.Properties.MessageType.columnName
    val unreadColumn = ConversationDao.Properties.Unread.columnName
    val contentColumn = ConversationDao.Properties.Content.columnName
    val timestampColumn = ConversationDao.Properties.Timestamp.columnName
    val beMentionedIdColumn = ConversationDao.Properties.BeMentionedId.columnName
    val isTopColumn = ConversationDao.Properties.IsTop.columnName

    /**
     * Callers read the computed flags by these alias names, so renaming one changes the column
     * name in the returned cursor.
     */
    const val dndAlias = "DND"
    const val blockedAlias = "BLOCKED"

    val userTypeColumn = UserDao.Properties.type.columnName
    private val userBlockedColumn = UserDao.Properties.blocked.columnName
    private val userDndColumn = UserDao.Properties.dnd.columnName
    private val userIdColumn = UserDao.Properties.userId.columnName
    private val userFlagColumn = UserDao.Properties.hasSameCc.columnName

    private val groupBlockedColumn = GroupDao.Properties.IsBlocked.columnName
    private val groupDndColumn = GroupDao.Properties.IsDnd.columnName
    private val groupIdColumn = GroupDao.Properties.GroupId.columnName

    fun createConversationListLoader(context: Context): Loader<Cursor> {
        // Type 1 rows join a user and type 2 rows join a group. Any other type gets 0 for both DND
        // and BLOCKED. Pinned conversations come first, then the newest.
        val sql = """
            #select c.$idColumn, c.$messageIdColumn, c.$messageTypeColumn, c.$unreadColumn, c.$nameColumn, c.$iconColumn, c.$contentColumn, c.$timestampColumn, c.$beMentionedIdColumn, c.$isTopColumn, u.$userTypeColumn,
            # (case when c.$messageTypeColumn = 1 then u.$userDndColumn when c.$messageTypeColumn = 2 then g.$groupDndColumn else 0 end) as $dndAlias,
            # (case when c.$messageTypeColumn = 1 then u.$userBlockedColumn when c.$messageTypeColumn = 2 then g.$groupBlockedColumn else 0 end) as $blockedAlias
            # from $conversationTable c left join $userTable u on (u.$userIdColumn = c.$messageIdColumn and c.$messageTypeColumn = 1)
            # left join $groupTable g on (g.$groupIdColumn = c.$messageIdColumn and c.$messageTypeColumn = 2)
            # order by c.$isTopColumn desc, c.$timestampColumn desc
            """.trimMargin("#")

        return CursorLoader(context, messageListUri, sql)
    }

    fun createUnreadConversationLoader(context: Context): Loader<Cursor> {
        // Only conversations with a nonzero unread count are returned, in no set order. The user
        // and group joins follow the same type 1 and type 2 rule as the full list.
        val sql = """
            #select c.$unreadColumn, c.$messageIdColumn, c.$messageTypeColumn, u.$userDndColumn as $dndAlias, g.$groupDndColumn as $dndAlias,
            # (case when c.$messageTypeColumn = 1 then u.$userDndColumn when c.$messageTypeColumn = 2 then g.$groupDndColumn else 0 end) as $dndAlias,
            # (case when c.$messageTypeColumn = 1 then u.$userBlockedColumn when c.$messageTypeColumn = 2 then g.$groupBlockedColumn else 0 end) as $blockedAlias
            # from $conversationTable c left join $userTable u on (c.$messageTypeColumn = 1 and c.$messageIdColumn = u.$userIdColumn)
            # left join $groupTable g on (g.$groupIdColumn = c.$messageIdColumn and c.$messageTypeColumn = 2)
            # where c.$unreadColumn <> 0
        """.trimMargin("#")

        return CursorLoader(context, messageListUri, sql)
    }

    fun createConversationSearchLoader(context: Context, keywords: String, contactRemovedUserId: String?, showContactSwitch: Boolean): Loader<Cursor> {
        // sqlEscapeString wraps the id in quotes and doubles any quotes inside it. A null or empty
        // id adds no exclusion.
        val extend =
        if (contactRemovedUserId.isNullOrEmpty()) {
            ""
        } else {
            " and c.$messageIdColumn <> ${DatabaseUtils.sqlEscapeString(contactRemovedUserId)}"
        }

        // Keeps groups, users with a non-blank contact row, and users whose flag column is 1. For
        // a user with no contact row, trim(null) != '' is null, so that user passes only through
        // the flag.
        val contactFilter =
            if (showContactSwitch) {
                " and (c.$messageTypeColumn = 2 or trim(f.$userIdColumn) != '' or u.$userFlagColumn = 1)"
            } else {
                ""
            }

        // Quotes are doubled so the keywords stay inside the SQL string literal
        val escapedKeywords = keywords.replace("'", "''")

        // Rows with no user row, such as groups, pass the type check through "is null". Users of
        // type 100 or more and ids starting with "temp" are dropped. Only quotes in the keywords
        // are escaped, so everything else in them is read as a regular expression pattern.
        val sql = """
            #select c.$idColumn, c.$messageIdColumn, c.$messageTypeColumn, c.$nameColumn, c.$iconColumn 
            # from $conversationTable c left join $userTable u on (c.$messageTypeColumn = 1 and c.$messageIdColumn = u.$userIdColumn)
            # left join $contactTable f on (c.$messageTypeColumn = 1 and c.$messageIdColumn = f.$userIdColumn) 
            # where (u.$userTypeColumn is null or u.$userTypeColumn < 100) and c.$messageIdColumn not like 'temp%'
            # and c.$nameColumn regexp '.*$escapedKeywords.*' $extend$contactFilter
            # order by c.$isTopColumn desc, c.$timestampColumn desc
        """.trimMargin("#")

        return CursorLoader(context, messageListUri, sql)
    }

    fun createAvailableConversationLoader(context: Context, contactRemovedUserId: String?, showContactSwitch: Boolean): Loader<Cursor> {
        // Same filters and order as the search loader, without the name match.
        val extend =
            if (contactRemovedUserId.isNullOrEmpty()) {
                ""
            } else {
                " and c.$messageIdColumn <> ${DatabaseUtils.sqlEscapeString(contactRemovedUserId)}"
            }

        val contactFilter =
            if (showContactSwitch) {
                " and (c.$messageTypeColumn = 2 or trim(f.$userIdColumn) != '' or u.$userFlagColumn = 1)"
            } else {
                ""
            }

        val sql = """
            #select c.$idColumn, c.$messageIdColumn, c.$messageTypeColumn, c.$nameColumn, c.$iconColumn 
            # from $conversationTable c left join $userTable u on (c.$messageTypeColumn = 1 and c.$messageIdColumn = u.$userIdColumn)
            # left join $contactTable f on (c.$messageTypeColumn = 1 and c.$messageIdColumn = f.$userIdColumn) 
            # where (u.$userTypeColumn is null or u.$userTypeColumn < 100) and c.$messageIdColumn not like 'temp%'
            #  $extend$contactFilter
            # order by c.$isTopColumn desc, c.$timestampColumn desc
        """.trimMargin("#")

        return CursorLoader(context, messageListUri, sql)
    }
}
