/*
 * Builds raw SQL over the contact, user, group member and conversation tables and passes each
 * statement to a CursorLoader bound to the contact provider URI. Column names come from the
 * greenDAO Properties of each DAO, so the SQL text follows the generated schema. Each query
 * selects the same eight user columns from contacts left-joined to users and keeps only rows whose
 * user has blocked equal to 0. Optional fragments add filters, keyword matching or ordering, and
 * the column-name getters let callers read the resulting cursor by name.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import androidx.loader.content.Loader
import com.syralia.cca.comp.database.dao.ContactDao
import com.syralia.cca.comp.database.dao.ConversationDao
import com.syralia.cca.comp.database.dao.GroupMemberDao
import com.syralia.cca.comp.database.dao.UserDao

/**
 * 联系人查询工具类
 */
object ContactQueries {


    /**
     * Table names are written into the SQL text as they stand, so they must match the table names
     * the DAOs create.
     */
    private const val TABLE_CONTACT = "CONTACT"
    private const val TABLE_USER = "USER"
    private const val TABLE_GROUP_MEMBER = "GROUP_MEMBER"
    private const val TABLE_CONVERSATION = "CONVERSATION"
    private val CONTACT_URI = DatabaseProviders.ContactProvider.CONTACT_URI

    /**
     * The contact table's userId is the join key to the user table's userId.
     */
    private val CONTACT_ID_COLUMN = ContactDao.Properties.userId.columnName
    private val USER_ID_COLUMN = UserDao.Properties.userId.columnName
    private val NICK_NAME_COLUMN = UserDao.Properties.nickName.columnName
    private val REAL_NAME_COLUMN = UserDao.Properties.realName.columnName
    private val USER_NAME_COLUMN = UserDao.Properties.userName.columnName
    private val AVATAR_COLUMN = UserDao.Properties.avatar.columnName
    private val SORT_KEY_COLUMN = UserDao.Properties.sortKey.columnName
    private val MOBILE_COLUMN = UserDao.Properties.mobile.columnName
    private val TYPE_COLUMN = UserDao.Properties.type.columnName
    private val ROOM_ID_COLUMN = GroupMemberDao.Properties.RoomId.columnName
    private val GROUP_USER_ID_COLUMN = GroupMemberDao.Properties.UserId.columnName
    private val BLOCKED_COLUMN = UserDao.Properties.blocked.columnName
    private val PROFESSION_ID_COLUMN = UserDao.Properties.professionId.columnName
    private val CCA_ID_COLUMN = UserDao.Properties.ccaId.columnName
    /**
     * Only searchContacts reads the conversation columns, and only when joinConversation is true.
     */
    private val MESSAGE_TYPE_COLUMN = ConversationDao.Properties.MessageType.columnName
    private val MESSAGE_ID_COLUMN = ConversationDao.Properties.MessageId.columnName
    private val TIMESTAMP_COLUMN = ConversationDao.Properties.Timestamp.columnName
    private val IS_TOP_COLUMN = ConversationDao.Properties.IsTop.columnName
    // 排序键为 '#' 的联系人排在最后
    private val ORDER_BY_CLAUSE =
        "case when u.$SORT_KEY_COLUMN ='#' then '~' else u.$SORT_KEY_COLUMN end"

    /**
     * These getters expose private column names so code reading a returned cursor can look columns
     * up by name. Each one names one of the eight columns that every query here selects.
     */
    val mobileColumn: String
        get() = MOBILE_COLUMN

    val avatarColumn: String
        get() = AVATAR_COLUMN

    val userIdColumn: String
        get() = USER_ID_COLUMN

    val userNameColumn: String
        get() = USER_NAME_COLUMN

    val nickNameColumn: String
        get() = NICK_NAME_COLUMN

    val realNameColumn: String
        get() = REAL_NAME_COLUMN

    val sortKeyColumn: String
        get() = SORT_KEY_COLUMN

    val typeColumn: String
        get() = TYPE_COLUMN

    /**
     * 查询联系人列表, 按照 `SORT_KEY_COLUMN` 排序
     *
     * @param context
     * @param professionId 职位ID
     * @param ccaId        CCA ID
     * @param filterByType 过滤是否为类型小于 `100` 的联系人
     */
    fun queryContacts(
        context: Context,
        professionId: Long = 0L,
        ccaId: Long = 0L,
        filterByType: Boolean = false
    ): Loader<Cursor> {
        // Each optional filter is either empty or a fragment starting with " and ", so the
        // fragments can follow the blocked check in any combination. A professionId or ccaId of 0
        // or below adds no filter.
        val professionFilterCondition = if (professionId > 0) {
            " and u.$PROFESSION_ID_COLUMN = $professionId"
        } else {
            ""
        }
        val ccaFilterCondition = if (ccaId > 0) {
            " and u.$CCA_ID_COLUMN = $ccaId"
        } else {
            ""
        }
        val typeFilterCondition = if (filterByType) {
            " and u.$TYPE_COLUMN < 100"
        } else {
            ""
        }
        // With professionId 5 and the other filters off, the where clause reads "u.<blocked> = 0
        // and u.<professionId> = 5". trimMargin strips the indentation up to '#', and replace
        // joins the lines into one statement; the space kept after '#' separates the joined
        // clauses. ORDER_BY_CLAUSE swaps '#' for '~', which sorts after ASCII letters and digits,
        // so keys A, #, Z come back as A, Z, #.
        val sql = """
            #select u.$USER_ID_COLUMN, u.$NICK_NAME_COLUMN, u.$REAL_NAME_COLUMN, u.$USER_NAME_COLUMN, u.$AVATAR_COLUMN, u.$SORT_KEY_COLUMN, u.$MOBILE_COLUMN, u.$TYPE_COLUMN
            # from $TABLE_CONTACT c left join $TABLE_USER u on u.$USER_ID_COLUMN = c.$CONTACT_ID_COLUMN
            # where u.$BLOCKED_COLUMN = 0$professionFilterCondition$ccaFilterCondition$typeFilterCondition order by $ORDER_BY_CLAUSE
            """.trimMargin(
            "#"
        ).replace("\n", "")

        return CursorLoader(context, CONTACT_URI, sql)
    }

    /**
     * 使用关键词查询联系人列表, 查询关键词包含在用户的 `REAL_NAME_COLUMN`, `NICK_NAME_COLUMN`,
     * `USER_NAME_COLUMN` 或 `MOBILE_COLUMN` 其中一个字段中
     *
     * @param context
     * @param keywords     关键词
     * @param limit        查询的最大数量
     * @param joinConversation 是否关联 [TABLE_CONVERSATION] 并对联系人进行排序
     * @param filterByType 过滤是否为类型小于 `100` 的联系人
     */
    fun searchContacts(
        context: Context,
        keywords: String,
        limit: Int = 0,
        filterByType: Boolean = true,
        joinConversation: Boolean = false
    ): Loader<Cursor> {
        // A limit of 0 or below adds no limit clause, so every match is returned.
        val limitCondition = if (limit > 0) {
            " limit $limit"
        } else {
            ""
        }
        val typeFilterCondition = if (filterByType) {
            " and u.$TYPE_COLUMN < 100"
        } else {
            ""
        }
        // Doubling single quotes keeps the keyword inside its SQL string literal, so O'Neil
        // becomes O''Neil. The same escaped text goes into all four patterns.
        val escapedKeywords = keywords.replace("'", "''")

        // The keyword is wrapped as '.*keyword.*', so a row matches when any one of real name,
        // nick name, user name or mobile contains a match. With joinConversation, each contact
        // joins a conversation whose messageType is 1 and whose messageId is the contact's id.
        // Results then order by IsTop and Timestamp, both descending, before the sort key. SQLite
        // sorts nulls lowest, so contacts without such a conversation come after those that have
        // one.
        val sql = """
            #select u.$USER_ID_COLUMN, u.$NICK_NAME_COLUMN, u.$REAL_NAME_COLUMN, u.$USER_NAME_COLUMN, u.$AVATAR_COLUMN, u.$SORT_KEY_COLUMN, u.$MOBILE_COLUMN, u.$TYPE_COLUMN
            # from $TABLE_CONTACT c left join $TABLE_USER u on u.$USER_ID_COLUMN = c.$CONTACT_ID_COLUMN${
            if (joinConversation) " left join $TABLE_CONVERSATION m on (m.$MESSAGE_TYPE_COLUMN = 1 and m.$MESSAGE_ID_COLUMN = c.$CONTACT_ID_COLUMN)" else ""
        }
            # where u.$BLOCKED_COLUMN = 0 and (u.$REAL_NAME_COLUMN regexp '.*$escapedKeywords.*' or
            # u.$NICK_NAME_COLUMN regexp '.*$escapedKeywords.*' or u.$USER_NAME_COLUMN regexp '.*$escapedKeywords.*' or
            # u.$MOBILE_COLUMN regexp '.*$escapedKeywords.*')$typeFilterCondition
            # order by${if (joinConversation) " m.$IS_TOP_COLUMN desc, m.$TIMESTAMP_COLUMN desc," else ""} $ORDER_BY_CLAUSE $limitCondition
            """.trimMargin(
            "#"
        ).replace("\n", "")
        return CursorLoader(context, CONTACT_URI, sql)
    }

    /**
     * 查询不在给定的群组中的联系人, 按照 `SORT_KEY_COLUMN` 排序
     *
     * @param context
     * @param groupId      群组ID
     * @param keyword      关键词, 包含在用户的
     * [REAL_NAME_COLUMN], [NICK_NAME_COLUMN], [USER_NAME_COLUMN]
     * 或 [MOBILE_COLUMN] 其中一个字段中
     * @param filterByType 过滤是否为类型小于 `100` 的联系人
     */
    fun queryNonGroupMembers(
        context: Context,
        groupId: String,
        keyword: String? = null,
        filterByType: Boolean = false
    ): Loader<Cursor> {
        // The keyword fragment is substituted into the template before the outer replace runs, so
        // its internal newlines are removed along with the rest. A null keyword adds no condition.
        val keywordCondition = keyword?.replace("'", "''")?.let {
            """
            #  and (u.$REAL_NAME_COLUMN regexp '.*$it.*' or
            # u.$NICK_NAME_COLUMN regexp '.*$it.*' or u.$USER_NAME_COLUMN regexp '.*$it.*' or
            # u.$MOBILE_COLUMN regexp '.*$it.*')
        """.trimMargin("#")
        } ?: ""
        val typeFilterCondition = if (filterByType) {
            " and u.$TYPE_COLUMN < 100"
        } else {
            ""
        }
        // The group member join matches only rows of the given room, so m.<RoomId> is null exactly
        // when the contact has no membership in that group. This is what excludes current members.
        // Single quotes in the group id are doubled, as for the keyword.
        val sql = """
            #select u.$USER_ID_COLUMN, u.$NICK_NAME_COLUMN, u.$REAL_NAME_COLUMN, u.$USER_NAME_COLUMN, u.$AVATAR_COLUMN, u.$SORT_KEY_COLUMN, u.$MOBILE_COLUMN, u.$TYPE_COLUMN
            # from $TABLE_CONTACT c left join $TABLE_USER u on u.$USER_ID_COLUMN = c.$CONTACT_ID_COLUMN left join $TABLE_GROUP_MEMBER m
            # on m.$ROOM_ID_COLUMN = '${groupId.replace("'", "''")}' and m.$GROUP_USER_ID_COLUMN = u.$USER_ID_COLUMN
            # where u.$BLOCKED_COLUMN = 0 and m.$ROOM_ID_COLUMN is null$keywordCondition$typeFilterCondition 
            # order by $ORDER_BY_CLAUSE
            """.trimMargin(
            "#"
        ).replace("\n", "")
        return CursorLoader(context, CONTACT_URI, sql)
    }

    /**
     * 查询联系人, 但排除给定用户, 按照 `SORT_KEY_COLUMN` 排序
     *
     * @param context
     * @param userId       用户ID
     * @param keyword      关键词, 包含在用户的
     * [REAL_NAME_COLUMN], [NICK_NAME_COLUMN], [USER_NAME_COLUMN]
     * 或 [MOBILE_COLUMN] 其中一个字段中
     * @param filterByType 过滤是否为类型小于 `100` 的联系人
     */
    fun queryContactsExcludingUser(
        context: Context,
        userId: String,
        keyword: String? = null,
        filterByType: Boolean = false
    ): Loader<Cursor> {
        val keywordCondition = keyword?.replace("'", "''")?.let {
            """
            #  and (u.$REAL_NAME_COLUMN regexp '.*$it.*' or
            # u.$NICK_NAME_COLUMN regexp '.*$it.*' or u.$USER_NAME_COLUMN regexp '.*$it.*' or
            # u.$MOBILE_COLUMN regexp '.*$it.*')
        """.trimMargin("#")
        } ?: ""
        val typeFilterCondition = if (filterByType) {
            " and u.$TYPE_COLUMN < 100"
        } else {
            ""
        }
        // A left-joined contact with no user row has a null blocked value, which fails "= 0", so
        // such rows are dropped before the userId exclusion applies.
        val sql = """
            #select u.$USER_ID_COLUMN, u.$NICK_NAME_COLUMN, u.$REAL_NAME_COLUMN, u.$USER_NAME_COLUMN, u.$AVATAR_COLUMN, u.$SORT_KEY_COLUMN, u.$MOBILE_COLUMN, u.$TYPE_COLUMN
            # from $TABLE_CONTACT c left join $TABLE_USER u on u.$USER_ID_COLUMN = c.$CONTACT_ID_COLUMN 
            # where u.$BLOCKED_COLUMN = 0 and u.$USER_ID_COLUMN <> '${userId.replace("'", "''")}'$keywordCondition$typeFilterCondition
            # order by $ORDER_BY_CLAUSE
            """.trimMargin(
            "#"
        ).replace("\n", "")
        return CursorLoader(context, CONTACT_URI, sql)
    }
}
