/*
 * Reads and writes one-to-one chat messages in the USER_MESSAGE table. It works through the
 * greenDAO UserMessageDao passed to the package-level constructor, plus raw SQL on the shared
 * session from AppDatabase.getInstance(), which also touches the CONVERSATION, USER and
 * GROUP_MESSAGE tables. A peer's messages are the rows whose fromUserId or toUserId equals the
 * peer id. Most lookups order by seq, so seq is the message's place in the chat, while id is the
 * row's primary key. Many lookups call detachAll first so entities come fresh from the table
 * rather than from the DAO's identity scope, which raw UPDATE statements do not refresh.
 * saveMessage is the deduplicating write path shared by insertAll, insertMessage and
 * insertUserMessage, and the block of short methods near the end forwards to earlier methods under
 * other names.
 */
package com.syralia.cca.comp.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.dao.ConversationDao;
import com.syralia.cca.comp.database.dao.GroupMessageDao;
import com.syralia.cca.comp.database.dao.UserDao;
import com.syralia.cca.comp.database.dao.UserMessageDao;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.database.utils.UriRefresher;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AudioMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UserMessageRepository {

    private static final String TAG = "MessageDatabase";
    /**
     * The only DAO held here; statements that span tables go through AppDatabase's session
     * instead.
     */
    private UserMessageDao userMessageDao;

    /*package*/UserMessageRepository(UserMessageDao dao) {
        userMessageDao = dao;
    }

    /**
     * Matches only toUserId, so a message the peer sent with this seq is not found. greenDAO's
     * unique() returns null on no match and throws if more than one row matches.
     */
    public UserMessage findBySeqAndPeer(String peer, long seq) {
        userMessageDao.detachAll();
        return userMessageDao.queryBuilder().where(UserMessageDao.Properties.seq.eq(seq), UserMessageDao.Properties.toUserId.eq(peer)).build().unique();
    }

    /**
     * 根据messageId和消息源id查询
     */
    public UserMessage findByUuidAndSender(String messageId, String senderId) {
        // Empty or null ids return null without a query, so saveMessage never matches a message
        // without a uuid against a stored row.
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(senderId)) {
            return null;
        }
        return userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.uuid.eq(messageId), UserMessageDao.Properties.fromUserId.eq(senderId))
                .build()
                .unique();
    }

    /**
     * Counts result rows through the cursor's row count rather than a COUNT query. The left join
     * keeps type-2 conversations that have no USER row, while the extra id equality in the first
     * branch drops type-1 conversations that have no matching user.
     */
    public int countConversationPeers() {
        AbstractDaoSession db = AppDatabase.getInstance().getDaoSession();
        // 统计类型为1且用户类型小于100的会话，以及类型为2的会话
        String sql = "select 1 from CONVERSATION"
                + " left join USER on " + ConversationDao.Properties.MessageId.columnName + " = " + UserDao.Properties.userId.columnName
                + " where (" + ConversationDao.Properties.MessageType.columnName + " = ? and " + ConversationDao.Properties.MessageId.columnName + " = " + UserDao.Properties.userId.columnName + " and " + UserDao.Properties.type.columnName + " < ?)"
                + " or " + ConversationDao.Properties.MessageType.columnName + " = ?";
        // Parameters bind in order: 1 to the first message type, 100 to the user type bound, 2 to
        // the second message type.
        Cursor cursor = db.getDatabase().rawQuery(sql, new String[]{"1", "100", "2"});
        int size = cursor.getCount();
        // Only the row count is read, so the cursor is closed before returning.
        cursor.close();
        return size;
    }

    /**
     * greenDAO ANDs the whereOr group with the later where, so this finds a SYS_DRAFT message in
     * either direction with the peer. No order is set, so with several drafts limit(1) takes
     * whichever row SQLite returns first. Returns "" when there is no draft.
     */
    public String getNoticeContent(String friendId) {
        UserMessage message = userMessageDao.queryBuilder().
                whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .where(UserMessageDao.Properties.type.eq(MsgType.SYS_DRAFT))
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        if (message != null)
            return message.getContent();
        else return "";
    }

    /**
     * Takes the oldest message of one type with the peer by ascending seq, so seq 3 wins over seq
     * 7. Returns null when the peer has no message of that type.
     */
    public UserMessage findFirstByTypeAsc(String friendId, int type) {
        userMessageDao.detachAll();
        UserMessage message = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .where(UserMessageDao.Properties.type.eq(type))
                .orderAsc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        return message;
    }

    /**
     * Same as findFirstByTypeAsc, but over every type below 10000, the same bound
     * hasNoRegularMessages uses; rows typed 10000 or above are skipped.
     */
    public UserMessage findFirstRegularAsc(String friendId) {
        userMessageDao.detachAll();
        UserMessage message = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .where(UserMessageDao.Properties.type.lt(10000))
                .orderAsc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        return message;
    }

    /**
     * Walks the peer's rows in ascending seq order and returns the zero-based cursor position of
     * the first row whose id column equals the given value, e.g. 2 for the third row. When nothing
     * matches, the result stays 0, the same as a match on the first row.
     */
    public int getPosition(String friendId, long seq) {
        int resultPos = 0;
        AbstractDaoSession db = AppDatabase.getInstance().getDaoSession();
        String sql = "select " + UserMessageDao.Properties.id.columnName + " from USER_MESSAGE where " + UserMessageDao.Properties.fromUserId.columnName + " =? or " + UserMessageDao.Properties.toUserId.columnName + " =? order by " + UserMessageDao.Properties.seq.columnName;
        Cursor cursor = db.getDatabase().rawQuery(sql, new String[]{friendId, friendId});
        // The null check and moveToFirst handle an empty result; in that case the loop body never
        // runs.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (seq == cursor.getLong(0)) {
                    resultPos = cursor.getPosition();
                    break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return resultPos;
    }

    /**
     * Returns the newest message with the peer by seq, leaving out SYS_DRAFT rows, or null when
     * there is none. The alias methods, getLatestMessageId and getMessageType all build on this.
     */
    public UserMessage getLatestMessage(String peer) {
        userMessageDao.detachAll();
        UserMessage message = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.notEq(MsgType.SYS_DRAFT))
                .orderDesc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        return message;
    }

    /**
     * Returns the newest message of one exact type with the peer by descending seq, or null when
     * no message has that type.
     */
    public UserMessage getLatestByType(String peer, int type) {
        userMessageDao.detachAll();
        UserMessage message = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.eq(type))
                .orderDesc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        return message;
    }

    /**
     * Returns the newest message with the peer whose type is not in excludedTypes; greenDAO binds
     * each element of the collection as one parameter of the NOT IN list.
     */
    public UserMessage getLatestMessage(String peer, Collection<?> excludedTypes) {
        userMessageDao.detachAll();
        UserMessage message = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.notIn(excludedTypes))
                .orderDesc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
        return message;
    }

    /**
     * Returns one page of up to 30 type 2 or type 4 messages, newest seq first; offset 30 returns
     * the 31st to 60th newest. The two whereOr groups are ANDed together.
     */
    public List<UserMessage> getMediaMessages(String peer, int offset) {
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .whereOr(UserMessageDao.Properties.type.eq(2), UserMessageDao.Properties.type.eq(4))
                .offset(offset)
                .limit(30)
                .orderDesc(UserMessageDao.Properties.seq)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Returns all rows of one type across every peer, in no set order.
     */
    public List<UserMessage> findByType(int type) {
        return userMessageDao.queryBuilder().where(UserMessageDao.Properties.type.eq(type)).build().list();
    }

    /**
     * greenDAO's whereOr takes two fixed conditions plus a varargs rest, so one to three types are
     * padded to four by repeating the last one: {5} becomes 5,5,5,5 and {5,9} becomes 5,9,9,9. The
     * repeats only add duplicates to the OR. Five or more types pass through unpadded. An empty
     * array makes subList(2, 0) throw before any query runs.
     */
    public boolean hasAnyType(String friendId, int... types) {
        List<WhereCondition> properties = new ArrayList<>();
        for (int type : types) {
            properties.add(UserMessageDao.Properties.type.eq(type));
        }
        if (properties.size() == 1) {
            properties.add(properties.get(0));
        }
        if (properties.size() == 2) {
            properties.add(properties.get(1));
        }
        if (properties.size() == 3) {
            properties.add(properties.get(2));
        }
        // Everything after the first two conditions becomes the varargs array; after padding it
        // always holds at least two entries.
        WhereCondition[] conditions = properties.subList(2, properties.size()).toArray(new WhereCondition[0]);
        // Counts rather than loading rows. Returns true when at least one message with the peer
        // has one of the types.
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .whereOr(properties.get(0), properties.get(1), conditions)
                .buildCount()
                .count() > 0;
    }

    /**
     * Returns the message with the smallest seq strictly greater than the given one, across all
     * peers, or null when the given seq is the highest stored.
     */
    public UserMessage findNextAfterSeq(long seq) {
        userMessageDao.detachAll();
        return userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.seq.gt(seq))
                .orderAsc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();
    }

    /**
     * Matches the seq column, not the row id, whatever the parameter is called; unique() expects
     * one row per seq.
     */
    public UserMessage findBySeq(long messageId) {
        userMessageDao.detachAll();

        return userMessageDao
                .queryBuilder()
                .where(UserMessageDao.Properties.seq.eq(messageId))
                .build()
                .forCurrentThread()
                .unique();
    }

    public void update(UserMessage message) {
        // Writes every column of the entity, keyed by its primary key.
        userMessageDao.update(message);
    }

    public void updateAll(List<UserMessage> messages) {
        // Updates the whole list inside one transaction, so either all rows change or none do.
        userMessageDao.updateInTx(messages);
    }

    /**
     * Moves every row in status statusOld to statusNew in a single statement across all peers;
     * e.g. (106, 6) rewrites every 106 to 6. The new value binds first because the SET placeholder
     * comes before the WHERE one.
     */
    public void replaceStatus(int statusOld, int statusNew) {
        String sql = "UPDATE USER_MESSAGE SET " + UserMessageDao.Properties.status.columnName + " = ? WHERE " + UserMessageDao.Properties.status.columnName + " = ?";
        AbstractDaoSession session = AppDatabase.getInstance().getDaoSession();
        session.getDatabase().execSQL(sql, new String[]{"" + statusNew, "" + statusOld});
    }

    /**
     * Finds the row by primary key and replaces its content with the JSON form of the audio
     * message; a missing row means no change. QueryBuilder.unique() builds the query itself, so no
     * build() call is needed here.
     */
    public void updateAudioContent(long rowId, AudioMessage audioMessage) {
        UserMessage message = userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.id.eq(rowId))
                .unique();
        if (message != null) {
            message.setContent(JsonUtil.toJson(audioMessage));
            userMessageDao.update(message);
        }
    }

    /**
     * Sets the given seq on every row with the peer, in either direction, whose type equals the
     * fixed value bound as the fourth parameter.
     */
    public void updateSeqForPeer(String friendId, long seq) {
        String sql = "UPDATE USER_MESSAGE SET "
                + UserMessageDao.Properties.seq.columnName + " = ? WHERE "
                + "(" + UserMessageDao.Properties.fromUserId.columnName + " = ? or " + UserMessageDao.Properties.toUserId.columnName + " = ?) and "
                + UserMessageDao.Properties.type.columnName + " = ?";
        AbstractDaoSession session = AppDatabase.getInstance().getDaoSession();
        session.getDatabase().execSQL(sql, new String[]{"" + seq, friendId, friendId, "10053"});

    }

    /**
     * Moves status 0 to 101 for messages sent by kvId. This runs in both the one-to-one and group
     * tables, as two separate statements with no shared transaction. Rows in any other status are
     * left alone.
     */
    public void markRead(String kvId) {
        String updateSql = "update USER_MESSAGE set " + UserMessageDao.Properties.status.columnName + " =? where " + UserMessageDao.Properties.status.columnName + " =? and "
                + UserMessageDao.Properties.fromUserId.columnName + " =?  and " + UserMessageDao.Properties.status.columnName + " <>?";
        String updateGroupSql = "update GROUP_MESSAGE set " + GroupMessageDao.Properties.Status.columnName + " =? where " + GroupMessageDao.Properties.Status.columnName + " =? and "
                + GroupMessageDao.Properties.FromUserId.columnName + " =? and " + GroupMessageDao.Properties.Status.columnName + " <>?";

        AbstractDaoSession db = AppDatabase.getInstance().getDaoSession();
        db.getDatabase().execSQL(updateSql, new String[]{"101", "0", kvId, "102"});
        db.getDatabase().execSQL(updateGroupSql, new String[]{"101", "0", kvId, "102"});

    }

    /**
     * findBySeq detaches cached entities first. insertOrReplace then rewrites the whole row,
     * keyed by its primary key.
     */
    public void updateServerSeq(Context context, long messageId, long seq) {
        Logger.log("updateMessageSeq: serverSeq==>" + seq);
        // messageId is matched against seq, so the row is found by its current seq and then stored
        // under the new one; later findBySeq calls must use the new value.
        UserMessage userMessage = findBySeq(messageId);
        if (userMessage != null) {
            userMessage.setSeq(seq);
            userMessageDao.insertOrReplace(userMessage);
        }
    }

    public void updateStatusById(long rowId, int status) {
        // Loads the row by primary key, unlike updateStatus, which finds it by seq; a row id that
        // does not exist means no change.
        UserMessage userMessage = getById(rowId);
        if (userMessage != null) {
            userMessage.setStatus(status);
            userMessageDao.update(userMessage);
        }
    }

    /**
     * Rewrites the content of every row of types 2, 4, 8, 3, 7 and 10 across all peers through
     * MessageMediaUtils.extractMedia, using the given context and account.
     */
    public void refreshContents(Context context, Account2 account) {
        List<UserMessage> messages = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.type.eq(2),
                        UserMessageDao.Properties.type.eq(4),
                        UserMessageDao.Properties.type.eq(8),
                        UserMessageDao.Properties.type.eq(3),
                        UserMessageDao.Properties.type.eq(7),
                        UserMessageDao.Properties.type.eq(10)
                )
                .build()
                .list();

        // Each row is updated on its own rather than in one transaction, so an exception partway
        // leaves earlier rows already rewritten.
        for (UserMessage message : messages) {
            message.setContent(MessageMediaUtils.extractMedia(context, account, message.getType(), message.getContent()));
            userMessageDao.update(message);
        }
    }

    /**
     * Looks the row up by seq and writes the full entity back; no row with that seq means no
     * change. updateStatusByMessageId makes the same change with one SQL statement.
     */
    public void updateStatus(long messageId, int status) {
        UserMessage userMessage = findBySeq(messageId);
        if (userMessage == null) {
            return;
        }
        userMessage.setStatus(status);
        userMessageDao.update(userMessage);
    }

    /**
     * Looks up the peer's USER_CARD message in either direction and stores the new content on it;
     * unique() expects exactly one such row.
     */
    public void updateSpecialContent(String peer, String content) {
        UserMessage userMessage = userMessageDao
                .queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.eq(MsgType.USER_CARD))
                .build()
                .unique();

        userMessage.setContent(content);
        userMessageDao.update(userMessage);
    }

    /**
     * Collects the peer's type 13 messages whose status is not 5, then sets status 5 on all but
     * the last one in the returned list. No order is requested, so the kept row is whichever one
     * SQLite returns last.
     */
    public void markExceptLatestStatus(String friendId) {
        List<UserMessage> messages = userMessageDao.queryBuilder()
                .where(
                        UserMessageDao.Properties.type.eq(13),
                        UserMessageDao.Properties.fromUserId.eq(friendId),
                        UserMessageDao.Properties.status.notEq(5)
                )
                .build()
                .list();

        if (messages == null || messages.isEmpty()) {
            return;
        }

        // The bound stops one short of the end: with four rows, indices 0 to 2 get status 5 and
        // index 3 keeps its status. A single row changes nothing, though updateInTx still writes
        // it back.
        for (int i = 0; i < messages.size() - 1; i++) {
            messages.get(i).setStatus(5);
        }

        userMessageDao.updateInTx(messages);
    }

    /**
     * Raw SQL counterpart of updateStatus, keyed by seq. It bypasses the identity scope, so
     * entities already loaded keep the old status until they are reloaded after detachAll.
     */
    public void updateStatusByMessageId(long messageId, int status) {
        String sql = "UPDATE USER_MESSAGE SET " + UserMessageDao.Properties.status.columnName + " = ? WHERE " + UserMessageDao.Properties.seq.columnName + " = ?";
        AbstractDaoSession session = AppDatabase.getInstance().getDaoSession();
        session.getDatabase().execSQL(sql, new String[]{"" + status, "" + messageId});
    }

    /**
     * Finds the newest non-SYS_DRAFT message across all peers by seq and compares its primary key
     * with messageId, so the argument here is a row id, not a seq. An empty table gives false.
     */
    public boolean isLatest(long messageId) {
        userMessageDao.detachAll();
        UserMessage message = userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.type.notEq(MsgType.SYS_DRAFT))
                .orderDesc(UserMessageDao.Properties.seq)
                .limit(1)
                .build()
                .forCurrentThread()
                .unique();

        return message != null && message.getId() == messageId;
    }

    /**
     * Status update keyed by primary key in raw SQL; unlike updateStatusById, it does not load the
     * entity first.
     */
    public void updateStatusByRowId(long rowId, int status) {
        String sql = "UPDATE USER_MESSAGE SET " + UserMessageDao.Properties.status.columnName + " = ? WHERE " + UserMessageDao.Properties.id.columnName + " = ?";
        AbstractDaoSession session = AppDatabase.getInstance().getDaoSession();
        session.getDatabase().execSQL(sql, new String[]{"" + status, "" + rowId});
    }

    public void markPeerMessagesSent(String friendId) {
        // 将该联系人状态为106的消息改为6（单聊与群聊表）
        String updateSql = "update USER_MESSAGE set " + UserMessageDao.Properties.status.columnName + " =? where " + UserMessageDao.Properties.status.columnName + " =? and " + UserMessageDao.Properties.fromUserId.columnName + " =?";
        String updateGroupSql = "update GROUP_MESSAGE set " + GroupMessageDao.Properties.Status.columnName + " =? where " + GroupMessageDao.Properties.Status.columnName + " =? and " + GroupMessageDao.Properties.FromUserId.columnName + " =?";
        AbstractDaoSession db = AppDatabase.getInstance().getDaoSession();
        // Only rows sent by friendId change; messages sent to that peer keep status 106.
        db.getDatabase().execSQL(updateSql, new String[]{"6", "106", friendId});
        db.getDatabase().execSQL(updateGroupSql, new String[]{"6", "106", friendId});
    }

    public void delete(long id) {
        // Deletes by primary key; a missing id leaves the table unchanged.
        userMessageDao.deleteByKey(id);
    }

    public void deleteAllMessages() {
        // Empties the whole one-to-one table for every peer.
        userMessageDao.deleteAll();
    }

    /**
     * Deletes every message in either direction with the peer. Entities are not detached, so
     * instances from earlier loads stay cached until a lookup calls detachAll.
     */
    public void deleteAll(String peer) {
        userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteNoticesByPeer(String peer) {
        // Deletes only the peer's SYS_DRAFT rows; greenDAO ANDs the where and whereOr conditions.
        userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.type.eq(MsgType.SYS_DRAFT))
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Uses the same padding as hasAnyType: one to three types are repeated up to four
     * conditions so whereOr gets its two fixed arguments. Passing no types throws
     * IndexOutOfBoundsException before anything is deleted.
     */
    public void deleteByTypes(String friendId, int... types) {
        List<WhereCondition> properties = new ArrayList<>();
        for (int type : types) {
            properties.add(UserMessageDao.Properties.type.eq(type));
        }
        if (properties.size() == 1) {
            properties.add(properties.get(0));
        }
        if (properties.size() == 2) {
            properties.add(properties.get(1));
        }
        if (properties.size() == 3) {
            properties.add(properties.get(2));
        }
        // With exactly two types, {a,b} becomes a,b,b,b, so the varargs array here is [b,b].
        WhereCondition[] conditions = properties.subList(2, properties.size()).toArray(new WhereCondition[0]);
        // Deletes the rows that are with the peer and match any listed type; cached entities stay
        // attached.
        userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .whereOr(properties.get(0), properties.get(1), conditions)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Same padding and OR as the peer version, but with no peer condition, so the listed types are
     * removed from every conversation. An empty types array makes subList throw first.
     */
    public void deleteByTypes(int... types) {
        List<WhereCondition> properties = new ArrayList<>();
        for (int type : types) {
            properties.add(UserMessageDao.Properties.type.eq(type));
        }
        if (properties.size() == 1) {
            properties.add(properties.get(0));
        }
        if (properties.size() == 2) {
            properties.add(properties.get(1));
        }
        if (properties.size() == 3) {
            properties.add(properties.get(2));
        }
        WhereCondition[] conditions = properties.subList(2, properties.size()).toArray(new WhereCondition[0]);
        userMessageDao.queryBuilder()
                .whereOr(properties.get(0), properties.get(1), conditions)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The columns are id then timestamp (as the room version, which its one caller, the chat album,
     * reads), for type 2 and 4 rows in ascending seq order.
     */
    public Cursor getMediaCursor(String id) {
        AbstractDaoSession db = AppDatabase.getInstance().getDaoSession();
        String sql = "select " + UserMessageDao.Properties.id.columnName + "," + UserMessageDao.Properties.timestamp.columnName + " from "
                + "USER_MESSAGE where (" + UserMessageDao.Properties.fromUserId.columnName + " =? or " + UserMessageDao.Properties.toUserId.columnName
                + " =?) and (" + UserMessageDao.Properties.type.columnName + " =? or " + UserMessageDao.Properties.type.columnName + " =?)"
                + " order by " + UserMessageDao.Properties.seq.columnName;
        // Bind order is the id twice, for the two peer columns, then the two media types. The
        // cursor is returned unread, positioned before its first row.
        Cursor cursor = db.getDatabase().rawQuery(sql,
                new String[]{id, id, "2",
                        "4"});
        //要记得close cursor！！！
        return cursor;
    }

    /**
     * Counts every row with the peer, SYS_DRAFT notices included, unlike count(), which leaves
     * them out.
     */
    public long countByPeer(String peer) {
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .buildCount()
                .forCurrentThread()
                .count();
    }

    /**
     * True when at least one SYS_DRAFT row exists in either direction with the peer; counting
     * avoids loading entities.
     */
    public boolean hasNoticeByPeer(String peer) {
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.eq(MsgType.SYS_DRAFT))
                .buildCount()
                .count() > 0;
    }

    /**
     * Same check, for PRESENT_GIFT rows.
     */
    public boolean hasSpecialByPeer(String peer) {
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.eq(MsgType.PRESENT_GIFT))
                .buildCount()
                .count() > 0;
    }

    /**
     * Same check, for SELF_FRIEND_CARD rows.
     */
    public boolean hasCallByPeer(String peer) {
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.eq(MsgType.SELF_FRIEND_CARD))
                .buildCount()
                .count() > 0;
    }

    /**
     * Deduplicates on uuid plus sender. A stored row with the same pair is overwritten only by a
     * strictly newer timestamp, and the incoming message takes the stored row id so
     * insertOrReplace replaces that row instead of adding one. E.g. with the stored row at 1000,
     * an incoming 1000 is dropped and an incoming 1001 replaces it.
     */
    public void saveMessage(UserMessage message) {
        UserMessage old = findByUuidAndSender(message.getUuid(), message.getFromUserId());
        if (old != null) {
            // 已经存在之前的数据
            // 只有新消息的时间戳更大时，才允许更新
            if (old.getTimestamp() >= message.getTimestamp()) {
                return;
            }
            message.setId(old.getId());
        }

        // The seq fallback runs after the lookup, so a message that arrives without a uuid is
        // stored by its own id with no duplicate check; seq 42 yields uuid "42".
        if (TextUtils.isEmpty(message.getUuid())) {
            message.setUuid(String.valueOf(message.getSeq()));
        }
        userMessageDao.insertOrReplace(message);
    }

    public void insertAll(List<UserMessage> messages) {
        // Each message goes through saveMessage separately, with no shared transaction, so
        // duplicates and older copies are filtered one at a time.
        for (UserMessage message : messages) {
            saveMessage(message);
        }
    }

    /**
     * True when the peer has no message typed below 10000; rows at or above that bound are
     * ignored.
     */
    public boolean hasNoRegularMessages(String peer) {
        long count = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .where(UserMessageDao.Properties.type.lt(10000))
                .buildCount()
                .count();
        return count == 0;
    }

    /**
     * True when no row of any type exists with the peer.
     */
    public boolean hasNoMessages(String peer) {
        long count = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(peer), UserMessageDao.Properties.toUserId.eq(peer))
                .buildCount()
                .count();
        return count == 0;
    }

    public void clearUserCache(Context context) {
        // Only asks the message UriRefresher to refresh; no table is touched. The aliases at the
        // end of the class forward here.
        UriRefresher.MessageRefresher.getInstance(context).requestRefresh();
    }

    public List<UserMessage> listByPeer(String friendId) {
        // Returns every message with the peer, in no set order.
        return userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .build()
                .list();
    }

    /**
     * The list holds row ids, not seqs, of the peer's type 2 and 4 messages in ascending seq
     * order. It is empty, never null, when there are none.
     */
    public LinkedList<Long> listSeqsByPeer(String friendId) {
        List<UserMessage> messages = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .whereOr(UserMessageDao.Properties.type.eq(2), UserMessageDao.Properties.type.eq(4))
                .orderAsc(UserMessageDao.Properties.seq)
                .build()
                .forCurrentThread()
                .list();

        LinkedList<Long> ids = new LinkedList<>();
        if (messages != null && messages.size() > 0) {
            for (UserMessage m : messages) {
                ids.add(m.getId());
            }
        }
        return ids;
    }

    /**
     * Maps row id to isVideoType for the same media rows; the LinkedHashMap keeps them in
     * ascending seq order, the order they were put in.
     */
    public LinkedHashMap<Long, Boolean> queryUserMediaMap(String friendId) {
        List<UserMessage> messages = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .whereOr(UserMessageDao.Properties.type.eq(2), UserMessageDao.Properties.type.eq(4))
                .orderAsc(UserMessageDao.Properties.seq)
                .build()
                .forCurrentThread()
                .list();

        LinkedHashMap<Long, Boolean> ids = new LinkedHashMap<>();
        if (messages != null && messages.size() > 0) {
            for (UserMessage m : messages) {
                ids.put(m.getId(), m.isVideoType());
            }
        }
        return ids;
    }

    /**
     * Maps row id to timestamp for the same media rows. LongSparseArray keeps its keys sorted, so
     * iteration follows row id rather than the query's seq order.
     */
    public LongSparseArray<Long> getUserTimes(String friendId) {
        List<UserMessage> messages = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(friendId), UserMessageDao.Properties.toUserId.eq(friendId))
                .whereOr(UserMessageDao.Properties.type.eq(2), UserMessageDao.Properties.type.eq(4))
                .orderAsc(UserMessageDao.Properties.seq)
                .build()
                .forCurrentThread()
                .list();

        LongSparseArray<Long> ids = new LongSparseArray<>();
        if (messages != null && messages.size() > 0) {
            for (UserMessage m : messages) {
                ids.put(m.getId(), m.getTimestamp());
            }
        }
        return ids;
    }

    /**
     * Finds messages in all peers whose extra JSON contains translateStatus set to 2. The match is
     * a LIKE on the serialized text, so it depends on the JSON having no space between key and
     * value.
     */
    public List<UserMessage> loadMessages() {
        return userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.extra.like("%\"translateStatus\":2%"))
                .build()
                .list();
    }

    /**
     * Returns the peer's own type 3 messages from localSeq upward, inclusive, skipping status 5,
     * oldest first; messages sent to the peer are not included.
     */
    public List<UserMessage> listAudioSince(String friendId, long localSeq) {
        return userMessageDao.queryBuilder()
                .where(
                        UserMessageDao.Properties.type.eq(3),
                        UserMessageDao.Properties.seq.ge(localSeq),
                        UserMessageDao.Properties.status.notEq(5),
                        UserMessageDao.Properties.fromUserId.eq(friendId)
                )
                .orderAsc(UserMessageDao.Properties.seq)
                .build()
                .forCurrentThread()
                .list();
    }

    public UserMessage getById(long id) {
        // detachAll runs first so load reads the row from the table rather than returning a cached
        // entity; returns null when the id does not exist.
        userMessageDao.detachAll();
        return userMessageDao.load(id);
    }

    // ---- further forms the callers use

    public UserMessage findById(long id) {
        // findById, findUserMessage and queryUserMessage all load by primary key through getById.
        return getById(id);
    }

    public UserMessage findUserMessage(long id) {
        return getById(id);
    }

    public UserMessage queryUserMessage(long id) {
        return getById(id);
    }

    public UserMessage getMessage(long seq) {
        // getMessage and findMessage take a seq, not a row id, and go through findBySeq.
        return findBySeq(seq);
    }

    public UserMessage findMessage(long seq) {
        return findBySeq(seq);
    }

    public UserMessage getLatest(String peer) {
        // getLatest, getLastMessage and findLastMessage all leave out SYS_DRAFT rows, through
        // getLatestMessage(String).
        return getLatestMessage(peer);
    }

    public UserMessage getLastMessage(String peer) {
        return getLatestMessage(peer);
    }

    public UserMessage findLastMessage(String peer) {
        return getLatestMessage(peer);
    }

    /**
     * The uuid of the peer's latest message (notices left out), or "" when there is none.
     */
    public String getLatestMessageId(String peer) {
        UserMessage latest = getLatestMessage(peer);
        return latest == null || latest.getUuid() == null ? "" : latest.getUuid();
    }

    /**
     * The type of the latest message exchanged with the peer, or 0 when there is none.
     */
    public long getMessageType(String peer) {
        UserMessage latest = getLatestMessage(peer);
        return latest == null ? 0 : latest.getType();
    }

    public int getPositionOfSeq(String friendId, long id) {
        // Forwards unchanged, so the second argument is compared against the id column, as in
        // getPosition.
        return getPosition(friendId, id);
    }

    /**
     * A message this peer already has at this timestamp (a resend of the same content).
     */
    public UserMessage findDuplicate(String peer, long timestamp) {
        // Matches only toUserId, so only messages sent to the peer count. limit(1) stops unique()
        // from failing when several rows share the timestamp.
        userMessageDao.detachAll();
        return userMessageDao.queryBuilder()
                .where(UserMessageDao.Properties.toUserId.eq(peer), UserMessageDao.Properties.timestamp.eq(timestamp))
                .limit(1)
                .unique();
    }

    /**
     * Inserts a new message and sets its row id on it.
     */
    public long insert(UserMessage message) {
        // No uuid deduplication here, unlike saveMessage; calling it again adds another row.
        return userMessageDao.insert(message);
    }

    public void insertMessage(UserMessage message) {
        // Both insert aliases take the deduplicating saveMessage path, not insert.
        saveMessage(message);
    }

    public void insertUserMessage(UserMessage message) {
        saveMessage(message);
    }

    public void saveAll(List<UserMessage> messages) {
        // Only updates existing rows, in one transaction through updateAll; it neither
        // deduplicates nor inserts.
        updateAll(messages);
    }

    public void updateUserMessage(UserMessage message) {
        update(message);
    }

    public void deleteMessagesByTarget(String peer) {
        // Removes every message with the peer through deleteAll(String).
        deleteAll(peer);
    }

    /**
     * Takes the type of the notice on the message with this seq.
     */
    public void updateNoticeType(long seq, int type) {
        UserMessage message = findBySeq(seq);
        // No row with that seq means no change; otherwise only the type differs when the entity is
        // written back.
        if (message != null) {
            message.setType(type);
            userMessageDao.update(message);
        }
    }

    /**
     * Stores a translation on the message with this seq: its state and text go into the
     * message's MessageExt.
     */
    public void updateTranslation(long seq, Translation translation) {
        UserMessage message = findBySeq(seq);
        if (message == null) {
            return;
        }
        // A null parse result starts a fresh MessageExt; otherwise the other ext fields are kept
        // and only the two translation fields change.
        MessageExt ext = JsonUtil.fromJson(message.getExtra(), MessageExt.class);
        if (ext == null) {
            ext = new MessageExt();
        }
        ext.setTranslateStatus(translation.getState());
        ext.setTranslateResult(translation.getResult());
        message.setExtra(JsonUtil.toJson(ext));
        userMessageDao.update(message);
    }

    /**
     * Messages with the peer, or of a group when group is set; with a keyword only those whose
     * text contains it. Secret mode does not change what a conversation holds.
     */
    public int count(boolean secretMode, boolean group, String targetId, String keyword) {
        // Group counts go entirely to the group message store, with the same id and keyword.
        if (group) {
            return AppDatabase.getGroupMessageStore().count(targetId, keyword);
        }
        QueryBuilder<UserMessage> builder = userMessageDao.queryBuilder()
                .whereOr(UserMessageDao.Properties.fromUserId.eq(targetId), UserMessageDao.Properties.toUserId.eq(targetId))
                .where(UserMessageDao.Properties.type.notEq(MsgType.SYS_DRAFT));
        // The keyword OR group is ANDed with the peer and type conditions. LIKE treats % and _
        // inside the keyword as wildcards, and SQLite's LIKE ignores ASCII case.
        if (!TextUtils.isEmpty(keyword)) {
            builder.whereOr(UserMessageDao.Properties.content.like("%" + keyword + "%"),
                    UserMessageDao.Properties.searchContent.like("%" + keyword + "%"));
        }
        // The long count is cast to int.
        return (int) builder.buildCount().count();
    }

    /** The unread messages of the other chats, as the chat list counts them (ChatViewModel's call). */
    public int countMessages(boolean secretMode, boolean group, String roomId, String userId) {
        // The conversation key is roomId for groups and userId otherwise. Example: 12 unread in
        // total and 5 in this chat gives 7; with no conversation row, the full total is returned.
        Conversation own = AppDatabase.getConversationRepo().getConversation(group ? roomId : userId, group ? ConversationType.GROUP : ConversationType.ONE, true);
        return AppDatabase.getConversationRepo().getUnreadCount(secretMode) - (own == null ? 0 : own.getUnread());
    }

    /**
     * 106 (recallable) messages the user sent go back to 6.
     */
    public void refresh(String userId) {
        markPeerMessagesSent(userId);
    }

    public void notifyChanged(Context context) {
        // notifyChanged and every refresh variant that takes a Context just request a refresh
        // through clearUserCache.
        clearUserCache(context);
    }

    public void refresh(Context context) {
        clearUserCache(context);
    }

    public void refreshCache(Context context) {
        clearUserCache(context);
    }

    public void refreshMessages(Context context) {
        clearUserCache(context);
    }

    public void refreshUserMessages(Context context) {
        clearUserCache(context);
    }

    public void clearCache(String userId) {
        // Uses AppDatabase's stored context rather than one passed in.
        clearUserCache(AppDatabase.getInstance().getContext());
    }
}
