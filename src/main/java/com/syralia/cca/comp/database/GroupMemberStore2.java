/*
 * Builds group member lists from a raw SQL query and saves members through the greenDAO member DAO
 * passed to the constructor. queryMembers picks the full-list or search statement from
 * MemberListLoader, reads the cursor into new GroupMember objects and closes it. The insert and
 * save methods write straight through the DAO.
 */
package com.syralia.cca.comp.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.dao.GroupMemberDao;
import com.syralia.cca.comp.database.dao.UserDao;
import com.syralia.cca.comp.database.loader.MemberListLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberStore2 {

    private GroupMemberDao groupMemberDao;

    public GroupMemberStore2(GroupMemberDao groupMemberDao) {
        this.groupMemberDao = groupMemberDao;
    }

    public void insertMember(GroupMember groupMember) {
        // A plain insert, unlike saveMember, which replaces a row that has the same key.
        groupMemberDao.insert(groupMember);
    }

    public List<GroupMember> queryMembers(String groupKey, String query, String from) {
        List<GroupMember> groupMembers = new ArrayList<>();
        Cursor cursor;
        // An empty or null query lists every member of the group; otherwise the keyword is wrapped
        // as %keyword% and bound to the three placeholders after the group key, so a row matches
        // if any of the three searched columns contains it.
        if (TextUtils.isEmpty(query)) {
            cursor = DatabaseManager.getInstance().getWritableDatabase().rawQuery(MemberListLoader.SQL_ALL_MEMBERS, new String[]{groupKey});
        } else {
            cursor = DatabaseManager.getInstance().getWritableDatabase().rawQuery(MemberListLoader.SQL_SEARCH_MEMBERS, new String[]{groupKey, "%" + query + "%", "%" + query + "%", "%" + query + "%"});
        }

        try {
            while (cursor.moveToNext()) {
                String userId = cursor.getString(cursor.getColumnIndex(GroupMemberDao.Properties.UserId.columnName));
                // Leaves out the row of the user passed as from; an empty or null from keeps every
                // member.
                if (!TextUtils.isEmpty(from) && from.equals(userId)) {
                    continue;
                }
                GroupMember groupMember = new GroupMember();
                groupMember.setId(cursor.getLong(cursor.getColumnIndex(GroupMemberDao.Properties.Id.columnName)));
                // Nickname, real name and avatar come from the user columns of the result, not
                // from the member table, and fill the group nickname, remark and avatar fields.
                groupMember.setGroupNickname(cursor.getString(cursor.getColumnIndex(UserDao.Properties.nickName.columnName)));
                groupMember.setGroupRemark(cursor.getString(cursor.getColumnIndex(UserDao.Properties.realName.columnName)));
                groupMember.setGroupAvatar(cursor.getString(cursor.getColumnIndex(UserDao.Properties.avatar.columnName)));
                groupMember.setUserId(userId);
                groupMember.setGroupCard(cursor.getString(cursor.getColumnIndex(GroupMemberDao.Properties.GroupCard.columnName)));
                groupMembers.add(groupMember);
            }
        } finally {
            // Closed in finally so the cursor is released even if a column lookup throws.
            cursor.close();
        }
        return groupMembers;
    }

    public void saveMember(GroupMember groupMember) {
        groupMemberDao.insertOrReplace(groupMember);
    }

    public void saveMembers(List<GroupMember> groupMembers) {
        groupMemberDao.insertOrReplaceInTx(groupMembers);
    }


}
