/*
 * Builds raw SQL for the members of one room, joined to their user rows, and passes it to a
 * CursorLoader with the member-list provider URI. The listing query can leave out the master and
 * cap the rows, and it puts the master first. The search query matches a regex against a display
 * name picked from real name, group card or nickname. The room id goes through
 * DatabaseUtils.sqlEscapeString, while the keywords only have their quotes doubled.
 */
package com.syralia.cca.comp.database.loader

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri

import androidx.loader.content.Loader

import com.syralia.cca.comp.database.dao.GroupMemberDao
import com.syralia.cca.comp.database.dao.UserDao

object GroupMemberListQueries {

    private const val groupMemberTable = "GROUP_MEMBER"
    private const val userTable = "USER"

    private val groupMemberListUri: Uri = DatabaseProviders.MemberListProvider.MEMBER_LIST_URI
    val memberIdColumn = GroupMemberDao.Properties.Id.columnName
    val groupCardColumn = GroupMemberDao.Properties.GroupCard.columnName
    val isMasterColumn = GroupMemberDao.Properties.IsMaster.columnName
    val userIdColumn = UserDao.Properties.userId.columnName
    val realNameColumn = UserDao.Properties.realName.columnName
    val nickNameColumn = UserDao.Properties.nickName.columnName
    val avatarColumn = UserDao.Properties.avatar.columnName
    val groupNicknameColumn = GroupMemberDao.Properties.GroupNickname.columnName
    private val roomIdColumn = GroupMemberDao.Properties.RoomId.columnName
    private val memberUserIdColumn = GroupMemberDao.Properties.UserId.columnName

    fun createGroupMemberLoader(context: Context, roomId: String, excludeMaster: Boolean = false, limit: Int = 0): Loader<Cursor> {
        // The clause has no leading space of its own. The space before it in the template keeps it
        // apart from the room filter.
        val masterExpr = if (excludeMaster) "and m.$isMasterColumn = 0" else ""
        val limitExpr = if (limit > 0) " limit $limit" else ""

        // The left join keeps members that have no user row; their user columns come back null.
        // Sorting IsMaster descending puts nonzero master rows before the 0 rows.
        val sql = """
            #select m.$memberIdColumn, u.$userIdColumn, m.$groupCardColumn, u.$realNameColumn, u.$nickNameColumn, u.$avatarColumn, m.$isMasterColumn
            # from $groupMemberTable m left join $userTable u on u.$userIdColumn = m.$memberUserIdColumn
            # where m.$roomIdColumn = ${DatabaseUtils.sqlEscapeString(roomId)} $masterExpr
            # order by m.$isMasterColumn desc$limitExpr
            """.trimMargin("#").replace("\n", "")

        return CursorLoader(context, groupMemberListUri, sql)
    }

    fun createGroupMemberSearchLoader(context: Context, roomId: String, keywords: String, excludeMaster: Boolean = false): Loader<Cursor> {
        val masterExpr = if (excludeMaster) "and m.$isMasterColumn = 0" else ""
        // Quotes are doubled so the keywords stay inside the SQL string literal
        val escapedKeywords = keywords.replace("'", "''")

        // The name matched is the real name if it is non-blank after trim, else the group card if
        // non-blank, else the nickname. For example, real name '  ' with card 'Bob' matches
        // against 'Bob'. A missing user row makes the first test null, so the card is used. This
        // query has no order by or limit.
        val sql = """
            #select m.$memberIdColumn, u.$userIdColumn, m.$groupCardColumn, u.$realNameColumn, u.$nickNameColumn, u.$avatarColumn, m.$isMasterColumn
            # from $groupMemberTable m left join $userTable u on u.$userIdColumn = m.$memberUserIdColumn
            # where m.$roomIdColumn = ${DatabaseUtils.sqlEscapeString(roomId)} and (case when trim(u.$realNameColumn) != '' then u.$realNameColumn when trim(m.$groupCardColumn) != '' then m.$groupCardColumn else u.$nickNameColumn end)
            # regexp '.*$escapedKeywords.*' $masterExpr
            """.trimMargin("#").replace("\n", "")

        return CursorLoader(context, groupMemberListUri, sql)
    }
}
