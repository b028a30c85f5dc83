package com.syralia.cca.comp.database.loader

/**
 * Queries over the members of one group, joined to their user rows. Each member row carries the
 * member id, user id, group card and is-master flag, and the user's nickname, real name (the
 * remark the account gave the user) and avatar. The group id is the first bind argument; the
 * search form binds the same "%term%" to the three name columns.
 */
object MemberListLoader {

    const val COLUMN_REMARK = "REMARK"

    private const val SELECT_MEMBERS = "select m._id, m.USER_ID, m.GROUP_CARD, m.IS_MASTER," +
            " u.NICK_NAME, u.REAL_NAME, u.REAL_NAME as " + COLUMN_REMARK + ", u.AVATAR" +
            " from GROUP_MEMBER m left join USER u on u.USER_ID = m.USER_ID" +
            " where m.ROOM_ID = ?"

    const val SQL_ALL_MEMBERS = SELECT_MEMBERS + " order by m.IS_MASTER desc"

    const val SQL_SEARCH_MEMBERS = SELECT_MEMBERS +
            " and (m.GROUP_CARD like ? or u.NICK_NAME like ? or u.REAL_NAME like ?)" +
            " order by m.IS_MASTER desc"
}
