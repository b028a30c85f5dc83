/*
 * Stores groups (rooms) through a greenDAO GroupDao. Inserts, saves and updateGroup first derive a
 * sort key from the group name with PinyinSorter, while icon, description, key, id and
 * visibility-reset changes run raw SQL on the quoted "GROUP" table of the shared DaoSession
 * database. Per-group dnd, blocked and last-update data live in a JSON ext string; it is parsed
 * into GroupExt, changed and written back with update. IsVisible marks groups saved to contacts
 * and drives the count. Changes are announced on the group list URI, and several methods hand work
 * to the member, conversation and message stores in AppDatabase.
 */
package com.syralia.cca.comp.database;

import android.content.Context;
import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.beanextra.GroupExt;
import com.syralia.cca.comp.database.dao.GroupDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.PinyinSorter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class GroupStore {

    private static final String TAG = "GroupDatabase";

    /**
     * All DAO reads and writes go through this DAO. groupDao.load takes groupId, so GroupId is the
     * primary key.
     */
    private GroupDao groupDao;

    public GroupStore(GroupDao groupDao) {
        this.groupDao = groupDao;
    }

    private Group applySortKey(Group group) {
        // A null or empty name leaves any earlier sort key untouched. The same instance is
        // returned so callers can pass it straight to the DAO.
        if (TextUtils.isEmpty(group.getGroupName())) return group;
        String groupName = group.getGroupName();
        group.setSortKey(PinyinSorter.getInstance().getFirstLetter(groupName));
        return group;
    }

    private List<Group> applySortKeys(List<Group> groups) {
        // Applies the rule of applySortKey to each element. The groups are changed in place and
        // gathered into a new list in the same order, so the input list is not modified.
        List<Group> newGroups = new ArrayList<>();
        for (Group contact : groups) {
            if (TextUtils.isEmpty(contact.getGroupName())) {
                newGroups.add(contact);
                continue;
            }
            String groupName = contact.getGroupName();
            contact.setSortKey(PinyinSorter.getInstance().getFirstLetter(groupName));
            newGroups.add(contact);
        }
        return newGroups;
    }

    public void updateExtFlags(String groupId, boolean dnd, boolean blocked) {
        // load may return a cached instance, because no detach happens first.
        Group group = groupDao.load(groupId);
        if (group == null) return;

        GroupExt ext = JsonUtil.fromJson(group.getExt(), GroupExt.class);
        // When fromJson yields null, a new GroupExt starts from its defaults, so only the two
        // flags set below are sure to be stored. The write does not recompute the sort key and
        // does not notify.
        if (ext == null) {
            ext = new GroupExt();
        }
        ext.dnd = dnd;
        ext.blocked = blocked;
        group.setExt(JsonUtil.toJson(ext));
        groupDao.update(group);
    }

    public void resetAllFlags() {
        // "GROUP" is quoted because GROUP is an SQL keyword. There is no WHERE, so every row is
        // set hidden, with ? bound to the string "0".
        String arg = "update \"GROUP\" set " + GroupDao.Properties.IsVisible.columnName + " =? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(arg, new String[]{"0"});
    }

    public void deleteGroup(String groupId) {
        // Cached Group entities are not detached here; findGroup detaches before loading.
        String arg = "delete from \"GROUP\" where " + GroupDao.Properties.GroupId.columnName + " =? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(arg, new String[]{groupId});
    }

    /**
     * 获取最后更新时间
     */
    public long getLastUpdateTime(String groupId) {
        // -1 means there is no group or no parsable ext. Otherwise the stored time is returned,
        // and resetLastUpdateTime stores 0.
        Group group = findGroup(groupId);
        if (group == null) {
            return -1;
        }
        GroupExt ext = JsonUtil.fromJson(group.getExt(), GroupExt.class);
        if (ext == null) return -1;
        else {
            return ext.getLastUpdateTime();
        }
    }

    public void insertGroup(Group group) {
        // A plain insert throws when the id already exists; saveGroup replaces instead.
        groupDao.insert(applySortKey(group));
    }

    public void saveGroups(List<Group> groups) {
        // All groups are replaced in one transaction, after their sort keys are set.
        groupDao.insertOrReplaceInTx(applySortKeys(groups));
    }

    public void saveGroup(Group group) {
        groupDao.insertOrReplace(applySortKey(group));
    }

    public boolean existsGroup(String groupId, String ownerId) {
        // Compares the OwnerId column, which updateGroupKey also writes. At most one row can
        // match, since GroupId is the key.
        return groupDao.queryBuilder().where(
                GroupDao.Properties.GroupId.eq(groupId),
                GroupDao.Properties.OwnerId.eq(ownerId)).build().unique() != null;
    }

    public void notifyGroupListChanged(Context context) {
        context.getContentResolver().notifyChange(DatabaseProviders.GroupListProvider.GROUP_LIST_URI, null);
    }

    public List<Group> loadAllGroups() {
        return groupDao.loadAll();
    }

    public long countVisibleGroups() {
        // Counts only groups marked visible, that is, saved to contacts.
        return groupDao.queryBuilder().where(GroupDao.Properties.IsVisible.eq(true)).buildCount()
                .count();
    }

    public Group findGroup(String groupId) {
        return findGroupRefreshed(groupId, true);
    }

    public Group findGroupRefreshed(String groupId, boolean needRefresh) {
        // With needRefresh false, a cached instance can be returned that is older than raw SQL
        // updates such as updateIcon. With true, every cached group is detached, including
        // instances other callers hold, so later loads build new objects.
        if (needRefresh) {
            groupDao.detachAll();
        }
        return groupDao.load(groupId);
    }

    public Group findActiveGroup(String groupId) {
        // There is no detach first, so a cached instance can be returned.
        return groupDao.queryBuilder().where(
                GroupDao.Properties.GroupId.eq(groupId),
                GroupDao.Properties.IsVisible.eq(true)
        ).build().unique();
    }

    /**
     * 重置最后更新时间
     */
    public void resetLastUpdateTime(Context context, String groupId) {
        Logger.log("resetLastUpdateTime: ");
        // Storing 0 marks the group as never updated, where getLastUpdateTime returns -1 for a
        // missing group.
        setLastUpdateTime(context, 0L, groupId);
    }

    /**
     * 将给定时间设置到群的lastUpdateTime中.
     */
    public void setLastUpdateTime(Context context, long updateTime, String groupId) {
        Logger.log("setLastUpdateTime: ");
        Group group = findGroup(groupId);
        if (group == null) {
            return;
        }
        GroupExt groupExt = JsonUtil.fromJson(group.getExt(), GroupExt.class);
        // Unlike updateExtFlags, an ext that does not parse ends the call, so such a group never
        // gets a time and no notification is sent.
        if (groupExt == null) {
            return;
        }
        groupExt.setLastUpdateTime(updateTime);
        group.setExt(JsonUtil.toJson(groupExt));
        groupDao.update(group);
        notifyGroupListChanged(context);
    }

    public void setVisible(String groupId, boolean isVisible) {
        // The lookup does not detach first. updateGroup recomputes the sort key when it saves.
        Group group = groupDao.queryBuilder()
                .where(GroupDao.Properties.GroupId.eq(groupId)).unique();
        if (group != null) {
            group.setIsVisible(isVisible);
            updateGroup(group);
        }
    }

    public void updateGroup(Group group) {
        groupDao.update(applySortKey(group));
    }

    public void updateGroups(List<Group> groups) {
        groupDao.updateInTx(applySortKeys(groups));
    }

    public void updateIcon(String groupId, String icon) {
        // matches() tests the whole string. Null is skipped, as are "null", "icon" and those words
        // with an optional parenthesis on either side, such as "(null)" or "icon)". Any other
        // value, including the empty string, is written.
        if (icon != null && !icon.matches("\\(?(null|icon)\\)?")) {
            String arg = "update \"GROUP\" set "+GroupDao.Properties.Icon.columnName+" =?  where "+GroupDao.Properties.GroupId.columnName+" =? ";
            AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(arg, new String[]{icon, groupId});
        }
    }

    public void updateDescription(String groupId, String description) {
        // Any value, null included, is written as given.
        String arg = "update \"GROUP\" set "+GroupDao.Properties.Description.columnName+" =?  where "+GroupDao.Properties.GroupId.columnName+" =? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(arg, new String[]{description, groupId});
    }

    public void updateGroupKey(Context context, String roomId, String roomKey) {
        // roomKey goes into the OwnerId column, the same column that isOwner compares with a user
        // id and updateOwner sets.
        String arg = "update \"GROUP\" set "+GroupDao.Properties.OwnerId.columnName+" =?  where "+GroupDao.Properties.GroupId.columnName+" =? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(arg, new String[]{roomKey, roomId});
        notifyGroupListChanged(context);
    }

    public void changeGroupId(String oldId, String newId) {
        // The group moves to a new primary key and Temporary is cleared in the same statement.
        // Member rows keep the old id unless GroupMemberStore.updateRoomId is also called.
        String arg = "update \"GROUP\" set "+GroupDao.Properties.GroupId.columnName+" =? ,"+GroupDao.Properties.Temporary.columnName+" =0  where "+GroupDao.Properties.GroupId.columnName+" =? ";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(arg, new String[]{newId, oldId});
    }

    public void setBlocked(String groupId, boolean isBlocked) {
        Group group = groupDao.load(groupId);
        if (group == null) return;

        // Same read-modify-write as updateExtFlags, but only blocked is replaced, so a parsed dnd
        // survives.
        GroupExt ext = JsonUtil.fromJson(group.getExt(), GroupExt.class);
        if (ext == null) {
            ext = new GroupExt();
        }
        ext.blocked = isBlocked;
        group.setExt(JsonUtil.toJson(ext));
        groupDao.update(group);
    }

    public void setDnd(String groupId, boolean dnd) {
        Group group = groupDao.load(groupId);
        if (group == null) return;

        // Only dnd is replaced; a parsed blocked flag survives.
        GroupExt ext = JsonUtil.fromJson(group.getExt(), GroupExt.class);
        if (ext == null) {
            ext = new GroupExt();
        }
        ext.dnd = dnd;
        group.setExt(JsonUtil.toJson(ext));
        groupDao.update(group);
    }

    // ---- the forms the callers use

    public Group find(String groupId) {
        return findGroup(groupId);
    }

    public Group get(String groupId) {
        return findGroup(groupId);
    }

    public Group getGroup(String groupId) {
        return findGroup(groupId);
    }

    public Group getGroup(String groupId, boolean needRefresh) {
        // The only alias that lets the caller skip the detach.
        return findGroupRefreshed(groupId, needRefresh);
    }

    public Group findById(String groupId) {
        return findGroup(groupId);
    }

    public Group findByRoomId(String groupId) {
        return findGroup(groupId);
    }

    public Group findGroupById(String groupId) {
        return findGroup(groupId);
    }

    public Group getGroupById(String groupId) {
        return findGroup(groupId);
    }

    public Group queryUnique(String groupId) {
        return findGroup(groupId);
    }

    public void insert(Group group) {
        // This forwards to saveGroup, so an existing id is replaced rather than rejected as in
        // insertGroup.
        saveGroup(group);
    }

    public void insertAll(List<Group> groups) {
        saveGroups(groups);
    }

    public void update(Group group) {
        updateGroup(group);
    }

    public void delete(String groupId) {
        deleteGroup(groupId);
    }

    public void clear() {
        // Removes every group row; member rows are not touched.
        groupDao.deleteAll();
    }

    /**
     * How many groups are saved to the contacts.
     */
    public long count() {
        // Hidden groups are not counted.
        return countVisibleGroups();
    }

    public boolean isOwner(String groupId, String userId) {
        Group group = findGroup(groupId);
        // Returns false for a null userId or a missing group. The comparison uses the OwnerId
        // column.
        return group != null && userId != null && userId.equals(group.getOwnerId());
    }

    public void updateName(String groupId, String name) {
        Group group = findGroup(groupId);
        if (group != null) {
            group.setGroupName(name);
            // Going through updateGroup recomputes the sort key from the new name.
            updateGroup(group);
        }
    }

    public void updateGroupAvatar(String groupId, String icon) {
        // Keeps updateIcon's placeholder filter.
        updateIcon(groupId, icon);
    }

    public void updateRoomDnd(String groupId, boolean dnd, boolean blocked) {
        updateExtFlags(groupId, dnd, blocked);
    }

    /**
     * The group passes to a new owner: its owner id and the members' master flags.
     */
    public void updateOwner(Context context, String groupId, String ownerId) {
        // The group's owner id is written with a plain DAO update, without recomputing the sort
        // key. Member flags are reset and observers notified even when no group row exists.
        Group group = findGroup(groupId);
        if (group != null) {
            group.setOwnerId(ownerId);
            groupDao.update(group);
        }
        AppDatabase.getGroupMemberStore().clearMasterFlags(groupId, ownerId);
        notifyGroupListChanged(context);
    }

    public void updateRefreshTime(Context context, long time, String groupId) {
        setLastUpdateTime(context, time, groupId);
    }

    /**
     * Whether the room's conversation (of type setting, 2 for a group) is pinned to the top.
     */
    public boolean isSettingOn(String groupId, int setting) {
        // Forwards to the conversation repository's isTop with the same arguments.
        return AppDatabase.getConversationRepo().isTop(groupId, setting);
    }

    public void updateSetting(String groupId, int setting, boolean on) {
        AppDatabase.getConversationRepo().setTop(groupId, setting, on);
    }

    public void setSavedToContacts(String groupId, boolean saved) {
        // Being saved to contacts is stored as the IsVisible flag.
        setVisible(groupId, saved);
    }

    public void saveRoom(String groupId, boolean saved) {
        setVisible(groupId, saved);
    }

    public void notifyChanged(Context context) {
        notifyGroupListChanged(context);
    }

    public void notifyDataChanged(Context context) {
        notifyGroupListChanged(context);
    }

    public void notifyGroupChanged(Context context) {
        notifyGroupListChanged(context);
    }

    public void refresh(Context context) {
        notifyGroupListChanged(context);
    }

    public void refreshGroups(Context context) {
        notifyGroupListChanged(context);
    }

    public void reset(Context context) {
        // This only notifies observers; no stored data is reset.
        notifyGroupListChanged(context);
    }

    public void refreshMembers(Context context, String groupId) {
        // groupId takes no part; the whole member list URI is notified.
        AppDatabase.getGroupMemberStore().notifyMemberListChanged(context);
    }

    // ---- reached through the group repository by some callers; the work is the message store's

    public GroupMessage findGroupMessage(long id) {
        return AppDatabase.getGroupMessageStore().getById(id);
    }

    public GroupMessage getGroupMessageById(long id) {
        return AppDatabase.getGroupMessageStore().getById(id);
    }

    /**
     * Forwards unchanged to the message store's queryUnsentAfter.
     */
    public List<GroupMessage> getGroupMessagesForRoom(String groupId, long time, String userId) {
        return AppDatabase.getGroupMessageStore().queryUnsentAfter(groupId, time, userId);
    }
}
