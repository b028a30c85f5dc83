/*
 * Reads and writes group chat messages in the GROUP_MESSAGE table, partly through the greenDAO
 * GroupMessageDao and partly through raw SQL on the database of the DatabaseManager session. A
 * message is reached by its local primary key Id, by its server Seq, by Uuid together with
 * FromUserId, or by RoomId for a whole room; the short methods near the end only forward to these
 * lookups. Rows of type MsgType.SYS_DRAFT are kept per room and are left out of the latest-message
 * and count queries. Raw SQL writes skip the DAO's identity scope, so cached entity objects can
 * keep old values; methods that call detachAll first get fresh objects.
 */
package com.syralia.cca.comp.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.dao.GroupMessageDao;
import com.syralia.cca.comp.database.dao.UserMessageDao;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.database.utils.UriRefresher.MessageRefresher;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AudioMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GroupMessageStore {

    private static final String TAG = "GroupMessageDatabase";

    private GroupMessageDao groupMessageDao;

    GroupMessageStore(GroupMessageDao groupMessageDao) {
        this.groupMessageDao = groupMessageDao;
    }

    /**
     * Matches the Seq column, not the local primary key Id. unique() throws if more than one
     * row has the same Seq and returns null if none does.
     */
    public GroupMessage findBySeq(long messageId) {
        return groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.Seq.eq(messageId))
                .build()
                .forCurrentThread()
                .unique();
    }

    /**
     * Sets FromUserAvatar on every row whose FromUserId equals messageKey, however many rows that is.
     */
    public void updateFieldByKey(String messageKey, String field) {
        String sql = "UPDATE " +
                //表名
                "GROUP_MESSAGE" +
                " SET " +
                //列名
                GroupMessageDao.Properties.FromUserAvatar.columnName +
                " = ?" +
                " WHERE " +
                //条件
                GroupMessageDao.Properties.FromUserId.columnName + " = ?";
        // Binds field first and messageKey second to match the SET then WHERE placeholders; raw
        // SQL bypasses the DAO cache, so GroupMessage objects already loaded keep the old avatar
        // until reloaded.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{field, messageKey});
    }


    /**
     * 更新消息
     *
     * @param groupMessage groupMessage
     */
    public void update(GroupMessage groupMessage) {
        groupMessageDao.update(groupMessage);
    }

    /**
     * 更新消息
     *
     * @param groupMessages groupMessages
     */
    public void updateAll(List<GroupMessage> groupMessages) {
        groupMessageDao.updateInTx(groupMessages);
    }

    /**
     * 根据相同的发送状态码替换为另外的标识
     *
     * @param oldStatus oldStatus
     * @param newStatus newStatus
     */
    public void replaceStatusCode(int oldStatus, int newStatus) {
        String sql = "UPDATE " +
                //表名
                "GROUP_MESSAGE" +
                " SET " +
                //列名
                GroupMessageDao.Properties.Status.columnName +
                " = ?" +
                " WHERE " +
                //条件
                GroupMessageDao.Properties.Status.columnName + " = ?";
        // Both codes are bound as strings, new first for SET and old second for WHERE; e.g.
        // replaceStatusCode(1, 5) turns every row with status 1 into 5, in every room.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{newStatus + "", oldStatus + ""});
    }

    /**
     * 重新更新播放内容
     *
     * @param localId   localId
     * @param voiceBean voiceBean
     */
    public void updateAudioContent(long localId, AudioMessage voiceBean) {
        // Looks up by the local primary key; if no row has this Id nothing is written.
        GroupMessage audio = groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.Id.eq(localId))
                .unique();
        if (audio != null) {
            // The whole AudioMessage is serialized into Content, replacing what was stored before.
            audio.setContent(JsonUtil.toJson(voiceBean));
            groupMessageDao.update(audio);
        }
    }

    /**
     * 更新聊天记录
     *
     * @param groupKey     groupKey
     * @param timeStamp timeStamp
     */
    public void updateTimestampBySession(String groupKey, long timeStamp) {
        String sql = "UPDATE " + "GROUP_MESSAGE"
                + " SET " + GroupMessageDao.Properties.Timestamp.columnName + " = ? "
                + " WHERE " + GroupMessageDao.Properties.RoomId.columnName + " = ? and "
                + GroupMessageDao.Properties.Type.columnName + " = ?";
        // Only rows of the room whose Type equals 10053 get the new timestamp; other messages in
        // the room keep theirs.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{timeStamp + "", groupKey + "", "10053"});
    }

    /**
     * 修改聊天记录的roomId
     *
     * @param oldSessionKey      oldSessionKey
     * @param newSessionKey newSessionKey
     */
    public void updateGroupKey(String oldSessionKey, String newSessionKey) {
        String sql = "UPDATE " + "GROUP_MESSAGE"
                + " SET " + GroupMessageDao.Properties.RoomId.columnName + " = ? "
                + " WHERE " + GroupMessageDao.Properties.RoomId.columnName + " = ?";
        // Moves every message of the old room key to the new one; rows already under the new key
        // stay, so the two sets merge.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{newSessionKey, oldSessionKey});
    }

    /**
     * The three status setters differ only in the column they match: Seq here, the local Id
     * next, and RoomId last, which changes every message in the room.
     */
    public void updateStatusById(long messageId, int status) {
        String sql = "UPDATE " + "GROUP_MESSAGE"
                + " SET " + GroupMessageDao.Properties.Status.columnName + " = ? "
                + " WHERE " + GroupMessageDao.Properties.Seq.columnName + " = ?";
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{status + "", messageId + ""});
    }

    public void updateStatusByLocalId(long localId, int status) {
        String sql = "UPDATE " + "GROUP_MESSAGE"
                + " SET " + GroupMessageDao.Properties.Status.columnName + " = ? "
                + " WHERE " + GroupMessageDao.Properties.Id.columnName + " = ?";
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{status + "", localId + ""});
    }

    public void updateStatusByKey(String nativeKey, int status) {
        String sql = "UPDATE " + "GROUP_MESSAGE"
                + " SET " + GroupMessageDao.Properties.Status.columnName + " = ? "
                + " WHERE " + GroupMessageDao.Properties.RoomId.columnName + " = ?";
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{status + "", nativeKey});
    }


    /**
     * 更新消息的seq
     *
     * @param messageId messageId
     * @param newSeq      newSeq
     */
    public void updateServerSeq(Context context, long messageId, long newSeq) {
        Logger.log("updateGroupMessageSeq: serverSeq==>" + newSeq);
        // Looks up by Seq. If no row matches, nothing is written.
        GroupMessage groupMessage = findBySeq(messageId);
        if (groupMessage != null) {
            groupMessage.setSeq(newSeq);
            // insertOrReplace writes by the entity's primary key, so the existing row is
            // overwritten with the new Seq rather than a second row being added.
            groupMessageDao.insertOrReplace(groupMessage);
        }
    }

    /**
     * 转换媒体类消息的内容
     */
    public void translateAllContent(Context context, Account2 ums) {
        // Only rows with one of these six Type codes are converted; all other rows are left as
        // they are.
        List<GroupMessage> groupMessages = groupMessageDao.queryBuilder()
                .whereOr(
                        GroupMessageDao.Properties.Type.eq(2),
                        GroupMessageDao.Properties.Type.eq(4),
                        GroupMessageDao.Properties.Type.eq(8),
                        GroupMessageDao.Properties.Type.eq(3),
                        GroupMessageDao.Properties.Type.eq(7),
                        GroupMessageDao.Properties.Type.eq(10)
                )
                .build()
                .list();
        for (GroupMessage groupMessage : groupMessages) {
            // Each row is rewritten with its own update call, not in one transaction, so a failure
            // partway leaves the earlier rows already converted.
            groupMessage.setContent(MessageMediaUtils.extractMedia(context, ums, groupMessage.getType(), groupMessage.getContent()));
            groupMessageDao.update(groupMessage);
        }
    }

    /**
     * 修改消息的状态
     *
     * @param localId localId
     * @param status  status
     */
    public void updateStatus(long localId, int status) {
        // The argument is compared with the Seq column through findBySeq; if no row matches,
        // nothing changes.
        GroupMessage groupMessage = findBySeq(localId);
        if (groupMessage == null) {
            return;
        }
        groupMessage.setStatus(status);
        groupMessageDao.update(groupMessage);
    }


    /**
     * 是否时最新一条消息
     *
     * @param localId localId
     * @return boolean
     */
    public boolean isLatest(long localId) {
        // Clearing the DAO's identity scope makes the query build a fresh entity instead of
        // reusing a cached object.
        groupMessageDao.detachAll();
        // There is no room filter, so this picks the newest non-SYS_DRAFT message across every
        // room.
        GroupMessage groupMessage = groupMessageDao.queryBuilder()
                .where(
                        GroupMessageDao.Properties.Type.notEq(MsgType.SYS_DRAFT)
                )
                .orderDesc(GroupMessageDao.Properties.Timestamp)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        if (groupMessage == null) {
            return false;
        }
        // False when the table has no non-SYS_DRAFT message; true only if the newest one has this
        // local Id.
        return groupMessage.getId() == localId;
    }

    /**
     * 删除某个聊天的聊天记录
     *
     * @param sessionKey sessionKey
     */
    public void deleteAll(String sessionKey) {
        // executeDeleteWithoutDetachingEntities removes the rows but leaves any cached entities of
        // them in the identity scope.
        groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 将该用户单聊和群聊中状态为106的消息改为6
     *
     * @param uid uid
     */
    public void refresh(String uid) {
        String updateSingleChatSql = "update "
                + "USER_MESSAGE"
                + " set "
                + UserMessageDao.Properties.status.columnName
                + " =? where "
                + UserMessageDao.Properties.status.columnName
                + " =? and "
                + UserMessageDao.Properties.fromUserId.columnName
                + " =?";
        String updateGroupChatSql = "update "
                + "GROUP_MESSAGE"
                + " set "
                + GroupMessageDao.Properties.Status.columnName
                + " =? where "
                + GroupMessageDao.Properties.Status.columnName
                + " =? and "
                + GroupMessageDao.Properties.FromUserId.columnName
                + " =?";
        AbstractDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        daoSession.getDatabase().execSQL(updateSingleChatSql, new String[]{"6", "106", uid});
        daoSession.getDatabase().execSQL(updateGroupChatSql, new String[]{"6", "106", uid});
    }


    /**
     * 删除一条消息
     *
     * @param localId localId
     */
    public void delete(long localId) {
        // deleteByKey removes the row by local Id and also drops it from the identity scope.
        groupMessageDao.deleteByKey(localId);
    }

    /**
     * 清空群聊的消息
     */
    public void deleteAllMessages() {
        // Empties the whole GROUP_MESSAGE table, every room and the SYS_DRAFT rows included.
        groupMessageDao.deleteAll();
    }


    /**
     * 删除ta的所有消息
     *
     * @param sessionKey sessionKey
     */
    public void deleteBySessionId(String sessionKey) {
        String sql = "DELETE FROM " +
                //表名
                "GROUP_MESSAGE" +
                " WHERE " +
                //条件
                GroupMessageDao.Properties.RoomId.columnName +
                " = ?";
        // Deletes the same rows as deleteAll(sessionKey), SYS_DRAFT rows included, but through raw
        // SQL, so cached entities are not touched.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{sessionKey});
    }


    public void deleteTempMessages(String groupKey) {
        // Only SYS_DRAFT rows of this room are deleted; the two where conditions are joined with
        // AND.
        groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.Type.eq(MsgType.SYS_DRAFT),
                        GroupMessageDao.Properties.RoomId.eq(groupKey))
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }


    public void deleteByTypes(String sessionKey, int... types) {
        List<WhereCondition> conditions = new ArrayList<>();
        // E.g. deleteByTypes(room, 2, 4) gives [eq2, eq4]; the padding below grows it to [eq2,
        // eq4, eq4, eq4], and repeated OR terms match the same rows.
        for (int type : types) {
            conditions.add(GroupMessageDao.Properties.Type.eq(type));
        }

        // whereOr 至少需要两个条件，不足时重复已有条件补齐
        if (conditions.size() == 1) {
            conditions.add(conditions.get(0));
        }
        if (conditions.size() == 2) {
            conditions.add(conditions.get(1));
        }
        if (conditions.size() == 3) {
            conditions.add(conditions.get(2));
        }
        // The first two conditions become the fixed whereOr arguments and the rest from index 2 on
        // become the varargs array.
        List<WhereCondition> forwardConditions = conditions.subList(2, conditions.size());
        WhereCondition[] fcs = forwardConditions.toArray(new WhereCondition[0]);
        // whereOr adds the OR group to the AND with RoomId, so only this room's rows are deleted.
        groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey))
                .whereOr(conditions.get(0), conditions.get(1), fcs)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    public Cursor getMediaCursor(String sessionKey) {
        String sql = "select "
                + GroupMessageDao.Properties.Id.columnName
                + ","
                + GroupMessageDao.Properties.Timestamp.columnName
                + " from "
                + "GROUP_MESSAGE"
                + " where "
                + GroupMessageDao.Properties.RoomId.columnName
                + " =? and ("
                + GroupMessageDao.Properties.Type.columnName
                + " =? or "
                + GroupMessageDao.Properties.Type.columnName
                + " =?)"
                + " order by "
                + GroupMessageDao.Properties.Timestamp.columnName;
        AbstractDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        // Types 2 and 4 are bound as strings; columns are Id then Timestamp, oldest first, and the
        // caller owns the cursor and has to close it.
        return daoSession.getDatabase().rawQuery(sql, new String[]{sessionKey, "2", "4"});
    }

    public boolean hasTempMessage(String sessionKey) {
        // buildCount counts matching rows without loading any entity.
        return groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey),
                        GroupMessageDao.Properties.Type.eq(MsgType.SYS_DRAFT))
                .buildCount()
                .forCurrentThread()
                .count() > 0;
    }

    public void saveIfNewer(GroupMessage groupMessage) {
        // findByUuidAndUser gives null when the uuid or sender is empty, so such a message is
        // always written; its unique() throws if several rows share uuid and sender.
        GroupMessage storedMessage = findByUuidAndUser(groupMessage.getUuid(), groupMessage.getFromUserId());
        // Written only when new or strictly newer: a stored timestamp of 100 and an incoming 150
        // is saved, an incoming 100 is skipped.
        if (storedMessage == null || storedMessage.getTimestamp() < groupMessage.getTimestamp()) {
            if (TextUtils.isEmpty(groupMessage.getUuid())) {
                // An empty uuid is replaced by the Seq as text, e.g. Seq 42 gives "42", before the
                // write.
                groupMessage.setUuid(String.valueOf(groupMessage.getSeq()));
            }
            groupMessageDao.insertOrReplace(groupMessage);
        }
    }

    public void insertAll(List<GroupMessage> groupMessages) {
        // Each message is checked and written on its own, with no wrapping transaction.
        for (GroupMessage groupMessage : groupMessages) {
            saveIfNewer(groupMessage);
        }
    }

    public void clearCache(Context context) {
        // Delegates to MessageRefresher's requestRefresh; nothing here changes the table.
        MessageRefresher.getInstance(context).requestRefresh();
    }

    /**
     * Same filter and order as getMediaCursor. Returns an empty list when nothing matches.
     */
    public LinkedList<Long> getMessageIds(String sessionKey) {
        List<GroupMessage> messages = groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey))
                .whereOr(GroupMessageDao.Properties.Type.eq(2), GroupMessageDao.Properties.Type.eq(4))
                .orderAsc(GroupMessageDao.Properties.Timestamp)
                .build()
                .list();

        LinkedList<Long> messageIds = new LinkedList<>();
        if (messages != null && messages.size() > 0) {
            for (GroupMessage tempMessage : messages) {
                // Ids come out in ascending timestamp order, as the query sorts them.
                messageIds.add(tempMessage.getId());
            }
        }
        return messageIds;
    }

    public LinkedHashMap<Long, Boolean> queryGroupMediaMap(String sessionKey) {
        List<GroupMessage> messages = groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey))
                .whereOr(GroupMessageDao.Properties.Type.eq(2),
                        GroupMessageDao.Properties.Type.eq(4))
                .orderAsc(GroupMessageDao.Properties.Timestamp)
                .build()
                .list();

        LinkedHashMap<Long, Boolean> videoFlags = new LinkedHashMap<>();
        if (messages != null && messages.size() > 0) {
            for (GroupMessage tempMessage : messages) {
                // LinkedHashMap keeps insertion order, so keys follow ascending timestamp; each
                // value is the message's isVideoType result.
                videoFlags.put(tempMessage.getId(), tempMessage.isVideoType());
            }
        }
        return videoFlags;
    }

    public LongSparseArray<Long> getTimestamps(String sessionKey) {
        List<GroupMessage> messages = groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey))
                .whereOr(GroupMessageDao.Properties.Type.eq(2),
                        GroupMessageDao.Properties.Type.eq(4))
                .orderAsc(GroupMessageDao.Properties.Timestamp)
                .build()
                .list();

        // LongSparseArray keeps its keys sorted, so iteration follows local Id order, not the
        // timestamp order of the query.
        LongSparseArray<Long> array = new LongSparseArray<>();
        if (messages != null && messages.size() > 0) {
            for (GroupMessage message : messages) {
                array.put(message.getId(), message.getTimestamp());
            }
        }
        return array;
    }

    public List<GroupMessage> loadMessages() {
        // A plain text LIKE on the Extra JSON, so it only finds rows whose stored text contains
        // "translateStatus":2 written with no space after the colon.
        return groupMessageDao.queryBuilder().where(
                GroupMessageDao.Properties.Extra.like("%\"translateStatus\":2%")
        ).build().list();
    }

    public List<GroupMessage> queryUnsentAfter(String sessionKey, long time, String userId) {
        // All five conditions are ANDed: type 3, at or after time (inclusive), status other than
        // 5, sent by anyone but userId, in this room; oldest first.
        return groupMessageDao.queryBuilder().where(
                GroupMessageDao.Properties.Type.eq(3),
                GroupMessageDao.Properties.Timestamp.ge(time),
                GroupMessageDao.Properties.Status.notEq(5),
                GroupMessageDao.Properties.FromUserId.notEq(userId),
                GroupMessageDao.Properties.RoomId.eq(sessionKey)
        ).orderAsc(GroupMessageDao.Properties.Timestamp).build().list();
    }

    public GroupMessage getById(long messageId) {
        // detachAll empties the identity scope so load reads the row again and returns a new
        // object; objects loaded earlier stay detached, and null comes back if no row has this Id.
        groupMessageDao.detachAll();
        return groupMessageDao.load(messageId);
    }

    public GroupMessage findByKeys(String sessionKey, long timestamp, String sendId) {
        // unique() returns null when nothing matches and throws when several messages share room,
        // sender and timestamp.
        return groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.Timestamp.eq(timestamp),
                        GroupMessageDao.Properties.FromUserId.eq(sendId),
                        GroupMessageDao.Properties.RoomId.eq(sessionKey)
                ).build().unique();
    }

    public GroupMessage findByUuidAndUser(String uuid, String userId) {
        // Both keys must be non-empty; otherwise null is returned without running a query.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(userId)) {
            return groupMessageDao.queryBuilder()
                    .where(GroupMessageDao.Properties.Uuid.eq(uuid),
                            GroupMessageDao.Properties.FromUserId.eq(userId)
                    ).build().unique();
        }
        return null;
    }

    public String getTempContent(String sessionKey) {
        GroupMessage groupMessage = groupMessageDao.queryBuilder().where(GroupMessageDao.Properties.RoomId.eq(sessionKey),
                GroupMessageDao.Properties.Type.eq(MsgType.SYS_DRAFT)).limit(1).build().forCurrentThread().unique();
        if (groupMessage != null) {
            return groupMessage.getContent();
        }
        // An empty string rather than null when the room has no SYS_DRAFT row.
        return "";
    }

    public int getPosition(String sessionKey, long localId) {
        // Every row of the room is included, SYS_DRAFT rows too, ascending by timestamp, so the
        // index counts all earlier rows of the room.
        String sql = "select " + GroupMessageDao.Properties.Id.columnName + " from " + "GROUP_MESSAGE"
                + " where " + GroupMessageDao.Properties.RoomId.columnName + " =? order by " + GroupMessageDao.Properties.Timestamp.columnName;
        AbstractDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{sessionKey});
        int index = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long messageId = cursor.getLong(0);
                    if (localId == messageId) {
                        // The position is zero-based: the third row in time order gives 2.
                        index = cursor.getPosition();
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Stays 0 if the Id isn't in the room, the same value as for the first row.
        return index;
    }

    public GroupMessage getLatestMessage(String sessionKey) {
        // SYS_DRAFT rows are left out; limit(1) keeps unique() from throwing when the room has
        // many rows.
        return groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey),
                        GroupMessageDao.Properties.Type.notEq(MsgType.SYS_DRAFT))
                .orderDesc(GroupMessageDao.Properties.Timestamp)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
    }

    public List<GroupMessage> getMediaMessages(String sessionKey, int pageIndex) {
        // pageIndex goes straight to offset as a row count, not a page number: 0 reads the newest
        // 30 rows, 30 reads the next 30.
        return groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey))
                .whereOr(GroupMessageDao.Properties.Type.eq(2),
                        GroupMessageDao.Properties.Type.eq(4))
                .offset(pageIndex)
                .limit(30)
                .orderDesc(GroupMessageDao.Properties.Timestamp)
                .build()
                .list();
    }

    public List<GroupMessage> loadTempMessages(String sessionKey) {
        // Returns every row of the room with Type below 10000 whose status isn't SendStatus.FAIL,
        // in no set order, after clearing the identity scope so fresh objects come back.
        groupMessageDao.detachAll();
        return groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(sessionKey),
                        GroupMessageDao.Properties.Type.lt(10000),
                        GroupMessageDao.Properties.Status.notEq(SendStatus.FAIL))
                .build()
                .list();
    }

    // ---- further forms the callers use

    public GroupMessage findById(long id) {
        // Each of these four forms calls getById, so each one detaches every cached message first.
        return getById(id);
    }

    public GroupMessage findRoomMessage(long id) {
        return getById(id);
    }

    public GroupMessage findGroupMessage(long id) {
        return getById(id);
    }

    public GroupMessage queryGroupMessage(long id) {
        return getById(id);
    }

    public GroupMessage getMessage(long seq) {
        // These two forms match Seq, not the local Id.
        return findBySeq(seq);
    }

    public GroupMessage findMessage(long seq) {
        return findBySeq(seq);
    }

    public GroupMessage getLastMessage(String roomId) {
        return getLatestMessage(roomId);
    }

    public GroupMessage findLastMessage(String roomId) {
        return getLatestMessage(roomId);
    }

    /**
     * The uuid of the room's latest message (notices left out), or "" when there is none.
     */
    public String getLatestMessageId(String roomId) {
        GroupMessage latest = getLatestMessage(roomId);
        // Also gives an empty string when the latest message has a null uuid.
        return latest == null || latest.getUuid() == null ? "" : latest.getUuid();
    }

    /**
     * A message the sender already has in this room at this timestamp (a resend).
     */
    public GroupMessage findDuplicate(String roomId, long timestamp, String senderId) {
        return findByKeys(roomId, timestamp, senderId);
    }

    /**
     * Inserts a new message and sets its row id on it.
     */
    public long insert(GroupMessage groupMessage) {
        // greenDAO's insert returns the new row id.
        return groupMessageDao.insert(groupMessage);
    }

    public void insertGroupMessage(GroupMessage groupMessage) {
        // Goes through saveIfNewer, so an older copy of a message with a known uuid and sender is
        // not written.
        saveIfNewer(groupMessage);
    }

    public void updateGroupMessage(GroupMessage groupMessage) {
        update(groupMessage);
    }

    /**
     * Stores a translation on the message with this seq: its state and text go into the
     * message's MessageExt.
     */
    public void updateTranslation(long seq, Translation translation) {
        GroupMessage message = findBySeq(seq);
        // With no message for this Seq the translation is dropped.
        if (message == null) {
            return;
        }
        // A null from parsing Extra starts a fresh MessageExt; otherwise only the two translation
        // fields change and the rest of Extra is kept.
        MessageExt ext = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
        if (ext == null) {
            ext = new MessageExt();
        }
        ext.setTranslateStatus(translation.getState());
        ext.setTranslateResult(translation.getResult());
        message.setExtra(JsonUtil.toJson(ext));
        groupMessageDao.update(message);
    }

    /**
     * Messages of the room (notices left out); with a keyword only those whose text contains it.
     */
    public int count(String roomId, String keyword) {
        QueryBuilder<GroupMessage> builder = groupMessageDao.queryBuilder()
                .where(GroupMessageDao.Properties.RoomId.eq(roomId), GroupMessageDao.Properties.Type.notEq(MsgType.SYS_DRAFT));
        if (!TextUtils.isEmpty(keyword)) {
            // whereOr joins the two LIKEs with OR and ANDs that group with the room and type
            // conditions; a % or _ in the keyword acts as a wildcard.
            builder.whereOr(GroupMessageDao.Properties.Content.like("%" + keyword + "%"),
                    GroupMessageDao.Properties.SearchContent.like("%" + keyword + "%"));
        }
        // The long count is narrowed to int.
        return (int) builder.buildCount().count();
    }

    public void notifyChanged(Context context) {
        // All four of these forms do exactly what clearCache does.
        clearCache(context);
    }

    public void refresh(Context context) {
        clearCache(context);
    }

    public void refreshCache(Context context) {
        clearCache(context);
    }

    public void refreshGroupMessages(Context context) {
        clearCache(context);
    }
}
