/*
 * Keeps room membership rows, one per room id and user id, each with a master flag and a group
 * card. Single-member writes go through upsertMember, which reloads the pair freshly and saves it
 * with insertOrReplace. Bulk renames, card edits and the master-flag reset run raw SQL on the
 * shared DaoSession database, so they bypass the DAO cache. queryMemberInfos joins members with
 * the USER table to build display rows, and notifyMemberListChanged tells observers of the member
 * list URI to reload. The methods after the divider forward to these; changeOwner and updateOwner
 * both reach clearMasterFlags.
 */
package com.syralia.cca.comp.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.dao.GroupMemberDao;
import com.syralia.cca.comp.database.dao.UserDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;

public class GroupMemberStore {

    private GroupMemberDao groupMemberDao;

    /**
     * Package-private, so only code in this package can build the store.
     */
    GroupMemberStore(GroupMemberDao groupMemberDao) {
        this.groupMemberDao = groupMemberDao;
    }

    /**
     * true 表示新增, false 表示更新
     */
    public synchronized boolean saveMember(String groupId, Boolean isMaster, String memberId) {
        // nickName is passed as null, so an existing group card is kept. A null isMaster likewise
        // keeps the stored flag.
        return upsertMember(groupId, isMaster, memberId, null);
    }

    /**
     * true 表示新增, false 表示更新
     *
     * @param groupId      组id
     * @param memberId     组内usreId
     * @param isMaster     是否是群主
     * @param nickName     备注名
     */
    public synchronized boolean upsertMember(String groupId, Boolean isMaster, String memberId,
                                             String nickName) {
        // The find and the save run under this object's monitor, so concurrent saveMember,
        // upsertMember and replaceMembers calls on the same instance cannot interleave between
        // them. findMember detaches first, so an existing member carries its row id and
        // insertOrReplace overwrites that row.
        GroupMember member = findMember(groupId, memberId);
        boolean isNewMember;
        if (member == null) {
            member = new GroupMember();
            isNewMember = true;
        } else {
            isNewMember = false;
        }
        // For a new member a null isMaster leaves the bean's default in place.
        if (isMaster != null) {
            member.setIsMaster(isMaster);
        }
        member.setUserId(memberId);
        member.setRoomId(groupId);
        if (nickName != null) {
            member.setGroupCard(nickName);
        }
        groupMemberDao.insertOrReplace(member);
        return isNewMember;
    }

    public void clearMasterFlags(String groupId, String userId) {
        // The order matters: the first statement clears every master in the room and the second
        // sets only userId's row. If the statements were swapped, the reset would also clear the
        // new master. When userId has no row in the room, nothing is set and no row is created.
        // Cached GroupMember entities keep their old flag until the cache is detached.
        String resetSQL = "UPDATE " + "GROUP_MEMBER" + " SET " + GroupMemberDao.Properties.IsMaster.columnName + " = 0 " +
                " WHERE " + GroupMemberDao.Properties.RoomId.columnName + " = ? " +
                " AND " + GroupMemberDao.Properties.IsMaster.columnName + " = 1 ";   // 重置所有群主
        String updateSQL = "UPDATE " + "GROUP_MEMBER" + " SET " + GroupMemberDao.Properties.IsMaster.columnName + " = 1 " +
                " WHERE " + GroupMemberDao.Properties.RoomId.columnName + " = ? " +
                " AND " + GroupMemberDao.Properties.UserId.columnName + " = ? "; // 更新当前人为群主
        AbstractDaoSession daoSession = AppDatabase.getInstance().getDaoSession();
        daoSession.getDatabase().execSQL(resetSQL, new String[]{groupId});
        daoSession.getDatabase().execSQL(updateSQL, new String[]{groupId, userId});
    }

    public void deleteMembersInRoom(String roomId) {
        // The delete runs in SQL without detaching, so cached entities for these rows can remain.
        groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.RoomId.eq(roomId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteMember(String roomId, String memberId) {
        groupMemberDao.queryBuilder().where(
                GroupMemberDao.Properties.RoomId.eq(roomId),
                GroupMemberDao.Properties.UserId.eq(memberId)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteMembersByUsers(String roomId, List<String> users) {
        // Both the room and the membership of each user id in the list must match.
        groupMemberDao.queryBuilder().where(
                GroupMemberDao.Properties.RoomId.eq(roomId),
                GroupMemberDao.Properties.UserId.in(users)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void notifyMemberListChanged(Context context) {
        // The write methods here do not notify on their own; callers trigger this after they
        // change members.
        context.getContentResolver().notifyChange(DatabaseProviders.MemberListProvider.MEMBER_LIST_URI, null);
    }

    public List<GroupMember> loadMembers(String roomId) {
        // Returns null, not an empty list, for a null or empty room id. Otherwise the list may be
        // empty, and since there is no detach, cached entities can be returned.
        if (TextUtils.isEmpty(roomId)) return null;
        return groupMemberDao.queryBuilder().where(GroupMemberDao.Properties.RoomId.eq(roomId)).list();
    }


    public List<String[]> loadMemberInfos(String roomId) {
        // -1 removes the LIMIT clause.
        return queryMemberInfos(roomId, -1);
    }

    /**
     * 查询群成员: 用户id, 显示名称, 头像; 群主排在普通成员前面
     */
    public List<String[]> queryMemberInfos(String roomId, int limit) {
        List<String[]> memberInfoList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Each array is {user id, display name, avatar}. The name is the user's nickName when its
        // trimmed value is non-empty, otherwise the member's group card when non-empty, otherwise
        // the user's userName. For example, nickName "  " with card "Ann" gives "Ann". The left
        // join keeps members with no user row, whose name falls back to the card (or null) and
        // whose avatar is null. Masters sort first, and order within each flag is unspecified. Any
        // limit above -1 is appended, so 0 returns nothing.
        sb.append("select m.").append(GroupMemberDao.Properties.UserId.columnName)
                .append(" , case when trim(u.").append(UserDao.Properties.nickName.columnName).append(") != '' then u.").append(UserDao.Properties.nickName.columnName)
                .append(" when trim(m.").append(GroupMemberDao.Properties.GroupCard.columnName).append(") != '' then m.").append(GroupMemberDao.Properties.GroupCard.columnName)
                .append(" else u.").append(UserDao.Properties.userName.columnName).append(" end")
                .append(", u.").append(UserDao.Properties.avatar.columnName)
                .append(" from ").append("GROUP_MEMBER").append(" m")
                .append(" left join ").append("USER").append(" u")
                .append(" on u.").append(UserDao.Properties.userId.columnName)
                .append(" = m.").append(GroupMemberDao.Properties.UserId.columnName)
                .append(" where m.").append(GroupMemberDao.Properties.RoomId.columnName)
                .append(" =? order by m.").append(GroupMemberDao.Properties.IsMaster.columnName)
                .append(" desc").append(limit > -1 ? " limit " + limit : "");
        try (Cursor cursor = AppDatabase.getInstance().getDaoSession().getDatabase().rawQuery(sb.toString(), new String[]{roomId})) {
            if (cursor.moveToFirst()) {
                do {
                    memberInfoList.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                } while (cursor.moveToNext());
            }
        }
        return memberInfoList;
    }

    public GroupMember findMember(String roomId, String userId) {
        // Detaching means the row id comes from the table. Returns null when the pair is absent,
        // and unique() throws if it appears twice.
        groupMemberDao.detachAll();
        return groupMemberDao.queryBuilder().where(
                GroupMemberDao.Properties.RoomId.eq(roomId),
                GroupMemberDao.Properties.UserId.eq(userId)
        ).unique();
    }


    public void updateMember(GroupMember member) {
        // Matches on the primary key, so the member's id must be set.
        groupMemberDao.update(member);
    }

    public synchronized void replaceMembers(List<GroupMember> groupMemberList) {
        // A null or empty list returns early and does not clear any room.
        if (groupMemberList == null || groupMemberList.isEmpty()) return;
        // Only the first element's room is cleared, yet each element is upserted under its own
        // room id. After the delete, the first occurrence of each pair becomes a new row, and a
        // repeated pair updates that row instead of adding another.
        deleteMembersInRoom(groupMemberList.get(0).getRoomId());
        for (GroupMember m : groupMemberList) {
            upsertMember(m.getRoomId(), m.getIsMaster(), m.getUserId(), m.getGroupCard());
        }
    }

    public void updateGroupCard(String remark, String roomId, String userId) {
        // The arguments are bound in the order remark, roomId, userId to match the placeholders.
        // If the member has no row, nothing is created.
        String sql = "UPDATE " + "GROUP_MEMBER" + " SET " + GroupMemberDao.Properties.GroupCard.columnName + " = ? " +
                " WHERE " + GroupMemberDao.Properties.RoomId.columnName + " = ? " +
                " AND " + GroupMemberDao.Properties.UserId.columnName + " = ? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{remark, roomId, userId});
    }

    public void updateRoomId(String oldRoomId, String newRoomId) {
        // Moves every member row of oldRoomId to newRoomId in one statement;
        // GroupStore.changeGroupId changes only the group row.
        String sql = "UPDATE " + "GROUP_MEMBER" + " SET " + GroupMemberDao.Properties.RoomId.columnName + " = ? " +
                " WHERE " + GroupMemberDao.Properties.RoomId.columnName + " = ? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{newRoomId, oldRoomId});
    }

    // ---- the forms the callers use

    public boolean addMember(String groupId, Boolean isMaster, String memberId) {
        // This alias and the next three are all upserts, whatever their names; true means a new
        // row was added.
        return saveMember(groupId, isMaster, memberId);
    }

    public boolean insertMember(String groupId, Boolean isMaster, String memberId) {
        return saveMember(groupId, isMaster, memberId);
    }

    public boolean save(String groupId, Boolean isMaster, String memberId) {
        return saveMember(groupId, isMaster, memberId);
    }

    public boolean updateMember(String groupId, Boolean isMaster, String memberId) {
        return saveMember(groupId, isMaster, memberId);
    }

    /**
     * Keeps the member row up to date; true when the member was not in the room before.
     */
    public boolean isMemberChanged(String groupId, Boolean isMaster, String memberId) {
        return saveMember(groupId, isMaster, memberId);
    }

    /**
     * The new owner becomes the only master of the room.
     */
    public void changeOwner(String newOwnerId, String groupId, String oldOwnerId) {
        // Only groupId and newOwnerId take part. The old owner loses the flag through the
        // room-wide reset in clearMasterFlags.
        clearMasterFlags(groupId, newOwnerId);
    }

    public void updateOwner(String groupId, String ownerId) {
        // Only member flags change. GroupStore.updateOwner sets the group's owner id and calls
        // clearMasterFlags itself.
        clearMasterFlags(groupId, ownerId);
    }

    public GroupMember find(String roomId, String userId) {
        return findMember(roomId, userId);
    }

    public GroupMember getMember(String roomId, String userId) {
        return findMember(roomId, userId);
    }

    public GroupMember queryGroupMember(String roomId, String userId) {
        return findMember(roomId, userId);
    }

    public List<GroupMember> findByRoom(String roomId) {
        // Like loadMembers, this returns null for an empty room id.
        return loadMembers(roomId);
    }

    public List<GroupMember> getMembers(String roomId) {
        return loadMembers(roomId);
    }

    public List<GroupMember> queryMembers(String roomId) {
        return loadMembers(roomId);
    }

    public List<String[]> queryAvatarMembers(String roomId, int limit) {
        // Masters come first, so a small limit keeps them ahead of ordinary members.
        return queryMemberInfos(roomId, limit);
    }

    public void delete(String roomId, String memberId) {
        deleteMember(roomId, memberId);
    }

    public void deleteAll(String roomId, List<String> memberIds) {
        // deleteMembers below forwards to the same method.
        deleteMembersByUsers(roomId, memberIds);
    }

    public void deleteMembers(String roomId, List<String> memberIds) {
        deleteMembersByUsers(roomId, memberIds);
    }

    public void deleteByRoom(String roomId) {
        deleteMembersInRoom(roomId);
    }

    public void notifyChanged(Context context) {
        // notifyDataChanged and GroupStore.refreshMembers send the same notification.
        notifyMemberListChanged(context);
    }

    public void notifyDataChanged(Context context) {
        notifyMemberListChanged(context);
    }
}
