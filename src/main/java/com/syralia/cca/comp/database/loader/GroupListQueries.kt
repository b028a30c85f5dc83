/*
 * Builds raw SQL that lists or searches groups and passes it to a CursorLoader together with the
 * group-list provider URI. Both queries select the same four group columns, skip blocked and
 * hidden groups, and share one sort expression. The search query also filters names by a regex,
 * and can join conversations to rank recent chats and cap the row count.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import android.net.Uri

import androidx.loader.content.Loader

import com.syralia.cca.comp.database.dao.ConversationDao
import com.syralia.cca.comp.database.dao.GroupDao

object GroupListQueries {

    /**
     * GROUP is a reserved SQL word, so the table name has to be quoted to follow from.
     */
    private const val groupTable = "'GROUP'"
    private const val conversationTable = "CONVERSATION"

    private val groupListUri: Uri = DatabaseProviders.GroupListProvider.GROUP_LIST_URI
    val groupIdColumn = GroupDao.Properties.GroupId.columnName
    val groupNameColumn = GroupDao.Properties.GroupName.columnName
    val groupIconColumn = GroupDao.Properties.Icon.columnName
    val sortKeyColumn = GroupDao.Properties.SortKey.columnName
    private val groupFlagColumn = GroupDao.Properties.IsVisible.columnName
    private val groupIsBlockedColumn = GroupDao.Properties.IsBlocked.columnName

    private val messageTypeColumn = ConversationDao.Properties.MessageType.columnName
    private val messageIdColumn = ConversationDao.Properties.MessageId.columnName
    private val timestampColumn = ConversationDao.Properties.Timestamp.columnName
    private val isTopColumn = ConversationDao.Properties.IsTop.columnName

    // Groups whose sort key is '#' are ordered after all others
    private val sortOrderExpression = "case when g.$sortKeyColumn ='#' then '~' else g.$sortKeyColumn end"

    fun createGroupListLoader(context: Context): Loader<Cursor> {
        // trimMargin drops everything up to '#' on each line and the newlines are then removed.
        // The leading space kept after each '#' stops tokens from running together in the
        // single-line SQL.
        val sql = """
            #select g.$groupIdColumn, g.$groupNameColumn, g.$groupIconColumn, g.$sortKeyColumn
            # from $groupTable g
            # where g.$groupIsBlockedColumn = 0 and g.$groupFlagColumn = 1
            # order by $sortOrderExpression
            """.trimMargin("#").replace("\n", "")

        return CursorLoader(context, groupListUri, sql)
    }

    fun createGroupSearchLoader(context: Context, keywords: String, limit: Int = 0, isRecentChat: Boolean = false): Loader<Cursor> {
        // A limit of 5 gives ' limit 5'; a limit of zero or below adds no clause.
        var extend = if (limit > 0) " limit $limit" else ""
        // The left join keeps groups that have no matching conversation. Their null IsTop and
        // Timestamp sort as smallest, so with descending order those groups come after groups that
        // have a chat.
        val join = if (isRecentChat) " left join $conversationTable m on (m.$messageTypeColumn = 2 and m.$messageIdColumn = g.$groupIdColumn)" else ""
        val recentChat = if (isRecentChat) " m.$isTopColumn desc, m.$timestampColumn desc," else ""
        // Quotes are doubled so the keywords stay inside the SQL string literal
        val escapedKeywords = keywords.replace("'", "''")
        // The keywords sit inside a regexp pattern, so characters such as '.' or '*' in them act
        // as pattern syntax rather than literal text.
        val sql = """
            #select g.$groupIdColumn, g.$groupNameColumn, g.$groupIconColumn, g.$sortKeyColumn
            # from $groupTable g$join
            # where g.$groupIsBlockedColumn = 0 and g.$groupFlagColumn = 1
            # and g.$groupNameColumn regexp '.*$escapedKeywords.*'
            # order by$recentChat $sortOrderExpression $extend
            """.trimMargin("#").replace("\n", "")

        return CursorLoader(context, groupListUri, sql)
    }
}
