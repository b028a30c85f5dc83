/*
 * Builds loaders over the message provider URI that run raw SQL across the message, user, group,
 * member and conversation tables. They return the full chat history of a group or of one peer, a
 * keyword search across all conversations, and a keyword search inside a single conversation.
 * Column names come from DAO property definitions, and the result columns get fixed aliases that
 * callers read back from the cursor. Every string placed into the SQL goes through sqlLiteral or
 * has its single quotes doubled. Each query drops messages of type 10053, and the search queries
 * also drop statuses 106 and 6.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import androidx.loader.content.Loader
import com.syralia.cca.comp.database.UserManager
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.dao.ConversationDao
import com.syralia.cca.comp.database.dao.GroupDao
import com.syralia.cca.comp.database.dao.GroupMemberDao
import com.syralia.cca.comp.database.dao.GroupMessageDao
import com.syralia.cca.comp.database.dao.UserDao
import com.syralia.cca.comp.database.dao.UserMessageDao

object MessageCursorLoaders {
    private val messageUri = DatabaseProviders.MessageProvider.MESSAGE_URI

    private const val userMessageTable = "USER_MESSAGE"
    private const val groupMessageTable = "GROUP_MESSAGE"
    private const val conversationTable = "CONVERSATION"

    private const val userTable = "USER"

    /**  GROUP是关键字，在很多地方有特殊含义，这里引号里的才是GROUP表  */
    private const val quotedGroupTable = "'GROUP'"

    private const val groupMemberTable = "GROUP_MEMBER"

    /**
     * A primary key is a "1-" or "2-" prefix joined to the message id, so a user message and a
     * group message that share id 42 still differ, as "1-42" and "2-42".
     */
    const val primaryKeyAlias = "PRIMARY_KEY"
    const val targetNameAlias = "TARGET_NAME"
    const val targetAvatarAlias = "TARGET_AVATAR"
    const val targetTypeAlias = "TARGET_TYPE"
    const val targetIdAlias = "TARGET_ID"
    /**
     * In searchAllMessages this holds the number of matching messages per target. In
     * searchMessagesByTarget it is always 1.
     */
    const val groupCountAlias = "GROUP_COUNT"

    //#region user table columns
    val userIdColumn: String = UserDao.Properties.userId.columnName
    val userAvatarColumn: String = UserDao.Properties.avatar.columnName
    val userNickNameColumn: String = UserDao.Properties.nickName.columnName
    val userRealNameColumn: String = UserDao.Properties.realName.columnName
    //#endregion

    //#region user message table columns
    val userMessageIdColumn: String = UserMessageDao.Properties.id.columnName
    val userMessageTypeColumn: String = UserMessageDao.Properties.type.columnName
    val userMessageTimestampColumn: String = UserMessageDao.Properties.timestamp.columnName
    val userMessageContentColumn: String = UserMessageDao.Properties.content.columnName
    /**
     * Kept private because only the search queries read it: messages of a type other than 1 are
     * matched on this column instead of on content.
     */
    private val userMessageSearchContentColumn: String = UserMessageDao.Properties.searchContent.columnName
    val userMessageStatusColumn: String = UserMessageDao.Properties.status.columnName
    val userMessageExtraColumn: String = UserMessageDao.Properties.extra.columnName
    /**
     * Sender and receiver ids are used to pick the peer of a one-to-one message and to filter a
     * conversation by either side.
     */
    private val userMessageFromUserIdColumn: String = UserMessageDao.Properties.fromUserId.columnName
    private val userMessageToUserIdColumn: String = UserMessageDao.Properties.toUserId.columnName
    //#endregion

    //#region group message table columns
    private val groupMessageRoomIdColumn: String = GroupMessageDao.Properties.RoomId.columnName
    //#endregion

    //#region group member table columns
    val groupMemberCardColumn: String = GroupMemberDao.Properties.GroupCard.columnName
    /**
     * Member rows are joined on both room id and user id, so each group message picks up its
     * sender's card in that room only.
     */
    private val groupMemberRoomIdColumn: String = GroupMemberDao.Properties.RoomId.columnName
    private val groupMemberUserIdColumn: String = GroupMemberDao.Properties.UserId.columnName
    //#endregion

    //#region group table columns
    private val groupIdColumn: String = GroupDao.Properties.GroupId.columnName
    private val groupNameColumn: String = GroupDao.Properties.GroupName.columnName
    private val groupIconColumn: String = GroupDao.Properties.Icon.columnName
    //#endregion

    //#region conversation table columns
    private val conversationMessageIdColumn: String = ConversationDao.Properties.MessageId.columnName
    /**
     * Conversations are matched by MessageId against a user id when MessageType is 1, and against
     * a room id when MessageType is 2.
     */
    private val conversationMessageTypeColumn: String = ConversationDao.Properties.MessageType.columnName
    private val conversationIconColumn: String = ConversationDao.Properties.Icon.columnName
    private val conversationNameColumn: String = ConversationDao.Properties.Name.columnName
    private val conversationTimestampColumn: String = ConversationDao.Properties.Timestamp.columnName
    private val conversationIsTopColumn: String = ConversationDao.Properties.IsTop.columnName
    //#endregion

    private fun sqlLiteral(value: String): String = "'" + value.replace("'", "''") + "'"

    /**
     * Left joins keep a message even when its sender has no user or member row; those columns are
     * then null. Group message rows are read with the USER_MESSAGE column names, which both tables
     * share for these fields. Rows come back oldest first.
     */
    fun loadGroupMessages(context: Context, groupId: String): Loader<Cursor> =
        CursorLoader(
            context,
            messageUri,
            """
            #select u.$userIdColumn, u.$userAvatarColumn, u.$userNickNameColumn, u.$userRealNameColumn, m.$groupMemberCardColumn,
            # gm.$userMessageTypeColumn, gm.$userMessageTimestampColumn, gm.$userMessageContentColumn, gm.$userMessageStatusColumn, gm.$userMessageExtraColumn, gm.$userMessageIdColumn
            # from $groupMessageTable gm left join $userTable u on u.$userIdColumn = gm.$userMessageFromUserIdColumn
            # left join $groupMemberTable m on m.$groupMemberRoomIdColumn = gm.$groupMessageRoomIdColumn and m.$groupMemberUserIdColumn = gm.$userMessageFromUserIdColumn
            # where gm.$groupMessageRoomIdColumn = ${sqlLiteral(groupId)} and gm.$userMessageTypeColumn <> 10053
            # order by gm.$userMessageTimestampColumn
            """.trimMargin("#").replace("\n", "")
        )

    /**
     * The '' aliased as the card column gives this cursor the same eleven columns, in the same
     * order, as loadGroupMessages. Messages match when the peer is either sender or receiver. The
     * user join uses the sender, so each row carries its own author's details.
     */
    fun loadUserMessages(context: Context, userId: String): Loader<Cursor> =
        CursorLoader(
            context,
            messageUri,
            """
            #select u.$userIdColumn, u.$userAvatarColumn, u.$userNickNameColumn, u.$userRealNameColumn,'' as $groupMemberCardColumn,
            # um.$userMessageTypeColumn, um.$userMessageTimestampColumn, um.$userMessageContentColumn, um.$userMessageStatusColumn, um.$userMessageExtraColumn, um.$userMessageIdColumn
            # from $userMessageTable um left join $userTable u on u.$userIdColumn = um.$userMessageFromUserIdColumn
            # where (um.$userMessageFromUserIdColumn = ${sqlLiteral(userId)} or um.$userMessageToUserIdColumn = ${sqlLiteral(userId)}) and um.$userMessageTypeColumn <> 10053
            # order by um.$userMessageTimestampColumn
            """.trimMargin("#").replace("\n", "")
        )

    /**
     * A limit of zero or less adds no limit clause, so all matches are returned.
     */
    fun searchAllMessages(
        context: Context,
        keywords: String,
        limit: Int = 0,
    ): Loader<Cursor> {
        // 单引号转义，避免关键字破坏 SQL
        val escapedKeywords = keywords.replace("'", "''")
        // The current user's id decides which side of a one-to-one message is the peer.
        val userId = UserManager.get().getUserId()
        val limitString = if (limit > 0) "limit $limit" else ""

        // Messages of type 1 are searched on content and all others on searchContent, after
        // removing LF and CR characters, so "hel\nlo" matches "hello". The peer is the receiver
        // when the current user sent the message and the sender otherwise, so A→B and B→A both
        // group under B. The name shown is the real name unless it is blank, then the nickname.
        // The conversation join supplies the pinned flag and conversation time used for ordering.
        val userSelect = """
            select u.$userIdColumn as $targetIdAlias, u.$userAvatarColumn as $targetAvatarAlias, 1 as $targetTypeAlias,
             (case when trim(u.$userRealNameColumn) != '' then u.$userRealNameColumn else u.$userNickNameColumn end) as $targetNameAlias, count(um.$userMessageIdColumn) as $groupCountAlias,
             (case when um.$userMessageTypeColumn = 1 then um.$userMessageContentColumn else um.$userMessageSearchContentColumn end) as $userMessageContentColumn,
             um.$userMessageTypeColumn, um.$userMessageTimestampColumn, um.$userMessageStatusColumn, um.$userMessageExtraColumn, um.$userMessageIdColumn, "1-" || um.$userMessageIdColumn as $primaryKeyAlias,
             m.$conversationTimestampColumn, m.$conversationIsTopColumn
             from $userMessageTable um left join $userTable u on u.$userIdColumn = (case when um.$userMessageFromUserIdColumn = ${sqlLiteral(userId.toString())} then um.$userMessageToUserIdColumn else um.$userMessageFromUserIdColumn end)
             left join $conversationTable m on (m.$conversationMessageTypeColumn = 1 and m.$conversationMessageIdColumn = u.$userIdColumn)
             where um.$userMessageTypeColumn <> 10053 and ((um.$userMessageTypeColumn = 1 and 
             replace(replace(um.$userMessageContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*') or (um.$userMessageTypeColumn <> 1 and
             replace(replace(um.$userMessageSearchContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*')) and
             um.$userMessageStatusColumn <> 106 and um.$userMessageStatusColumn <> 6
             group by $targetIdAlias
        """.trimIndent()

        // Id, icon and name come from the GROUP row. When that value is blank, or null because no
        // group row exists (trim of null is not != '', so the else branch runs), they fall back to
        // the conversation row. One result row is produced per room.
        val groupSelect = """
            select (case when trim(g.$groupIdColumn) != '' then g.$groupIdColumn else c.$conversationMessageIdColumn end) as $targetIdAlias, 
             (case when trim(g.$groupIconColumn) != '' then g.$groupIconColumn else c.$conversationIconColumn end) as $targetAvatarAlias,  2 as $targetTypeAlias,
             (case when trim(g.$groupNameColumn) != '' then g.$groupNameColumn else c.$conversationNameColumn end) as $targetNameAlias, count(gm.$userMessageIdColumn) as $groupCountAlias,
             (case when gm.$userMessageTypeColumn = 1 then gm.$userMessageContentColumn else gm.$userMessageSearchContentColumn end) as $userMessageContentColumn,
             gm.$userMessageTypeColumn, gm.$userMessageTimestampColumn, gm.$userMessageStatusColumn, gm.$userMessageExtraColumn, gm.$userMessageIdColumn, "2-" || gm.$userMessageIdColumn as $primaryKeyAlias,
             c.$conversationTimestampColumn, c.$conversationIsTopColumn
             from $groupMessageTable gm left join $quotedGroupTable g on g.$groupIdColumn = gm.$groupMessageRoomIdColumn 
             left join $conversationTable c on (c.$conversationMessageIdColumn = gm.$groupMessageRoomIdColumn and c.$conversationMessageTypeColumn = 2)
             where gm.$userMessageTypeColumn <> 10053 and ((gm.$userMessageTypeColumn = 1 and 
             replace(replace(gm.$userMessageContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*') or (gm.$userMessageTypeColumn <> 1 and
             replace(replace(gm.$userMessageSearchContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*')) and
             gm.$userMessageStatusColumn <> 106 and gm.$userMessageStatusColumn <> 6
             group by gm.$groupMessageRoomIdColumn
        """.trimIndent()

        // Both selects yield the same fourteen columns in the same order, which the union
        // requires, and union also removes duplicate rows. Pinned conversations sort first, then
        // by conversation time, then by message time, all newest first. The limit clause, when
        // present, ends the statement.
        return CursorLoader(
            context,
            messageUri,
            """
            #select * from ($userSelect union $groupSelect)
            # order by $conversationIsTopColumn desc, $conversationTimestampColumn desc, $userMessageTimestampColumn desc $limitString
            """.trimMargin("#")
        )
    }

    /**
     * targetType selects the query, and any value other than ConversationType.ONE or GROUP throws
     * IllegalStateException naming it.
     */
    fun searchMessagesByTarget(
        context: Context,
        keywords: String,
        targetId: String,
        targetType: Int,
    ): Loader<Cursor> {
        // 单引号转义，避免关键字破坏 SQL
        val escapedKeywords = keywords.replace("'", "''")
        return when (targetType) {
            // Keeps matches sent by or to targetId. The user join is on the sender, so the target
            // columns describe each message's author rather than the peer. There is no grouping,
            // so the count is fixed at 1, and the query adds neither an order clause nor
            // conversation columns.
            ConversationType.ONE -> {
                CursorLoader(
                    context,
                    messageUri,
                    """
            select u.$userIdColumn as $targetIdAlias, u.$userAvatarColumn as $targetAvatarAlias, 1 as $targetTypeAlias,
             (case when trim(u.$userRealNameColumn) != '' then u.$userRealNameColumn else u.$userNickNameColumn end) as $targetNameAlias, 1 as $groupCountAlias,
             (case when um.$userMessageTypeColumn = 1 then um.$userMessageContentColumn else um.$userMessageSearchContentColumn end) as $userMessageContentColumn,
             um.$userMessageTypeColumn, um.$userMessageTimestampColumn, um.$userMessageStatusColumn, um.$userMessageExtraColumn, um.$userMessageIdColumn, "1-" || um.$userMessageIdColumn as $primaryKeyAlias
             from $userMessageTable um left join $userTable u on u.$userIdColumn = um.$userMessageFromUserIdColumn
             where um.$userMessageTypeColumn <> 10053 and ((um.$userMessageTypeColumn = 1 and 
             replace(replace(um.$userMessageContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*') or (um.$userMessageTypeColumn <> 1 and
             replace(replace(um.$userMessageSearchContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*')) and
             um.$userMessageStatusColumn <> 106 and um.$userMessageStatusColumn <> 6
             and (um.$userMessageFromUserIdColumn = ${sqlLiteral(targetId)} or um.$userMessageToUserIdColumn = ${sqlLiteral(targetId)})
        """.trimIndent()
                )
            }
            // Limits matches to the room targetId. The target columns again describe the sender of
            // each message, while the target type is 2 so rows read as group results.
            ConversationType.GROUP -> {
                CursorLoader(
                    context,
                    messageUri,
                    """
            select u.$userIdColumn as $targetIdAlias, u.$userAvatarColumn as $targetAvatarAlias, 2 as $targetTypeAlias,
             (case when trim(u.$userRealNameColumn) != '' then u.$userRealNameColumn else u.$userNickNameColumn end) as $targetNameAlias, 1 as $groupCountAlias,
             (case when gm.$userMessageTypeColumn = 1 then gm.$userMessageContentColumn else gm.$userMessageSearchContentColumn end) as $userMessageContentColumn,
             gm.$userMessageTypeColumn, gm.$userMessageTimestampColumn, gm.$userMessageStatusColumn, gm.$userMessageExtraColumn, gm.$userMessageIdColumn, "2-" || gm.$userMessageIdColumn as $primaryKeyAlias
             from $groupMessageTable gm left join $userTable u on u.$userIdColumn = gm.$userMessageFromUserIdColumn
             where gm.$userMessageTypeColumn <> 10053 and ((gm.$userMessageTypeColumn = 1 and
             replace(replace(gm.$userMessageContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*') or (gm.$userMessageTypeColumn <> 1 and
             replace(replace(gm.$userMessageSearchContentColumn, char(10), ''), char(13), '') regexp '.*$escapedKeywords.*')) and
             gm.$userMessageStatusColumn <> 106 and gm.$userMessageStatusColumn <> 6
             and gm.$groupMessageRoomIdColumn = ${sqlLiteral(targetId)}
        """.trimIndent()
                )
            }
            else -> throw IllegalStateException("invalid targetType: $targetType")
        }
    }
}
