package com.syralia.cca.comp.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.dao.ContactDao;
import com.syralia.cca.comp.database.dao.ConversationDao;
import com.syralia.cca.comp.database.utils.UriRefresher;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.OfficialEventConfig;
import com.syralia.cca.lib.message.bean.OfficialEventNotice;

import java.util.List;

/**
 * The conversation list: one CONVERSATION row per peer (type 1), group (type 2) or the official
 * events (type 3). A row keeps the JSON of the latest message as its content, the unread count
 * and the pinned flag. Every save of a message into a conversation goes through {@link #upsert}.
 */
public class MessageListDatabase {

    /**
     * The single row that holds the official events.
     */
    public static final String OFFICIAL_EVENT_ID = "official_event";
    /**
     * The peer id of the system (transfer assistant) conversation.
     */
    public static final String NOTICE_USER_ID = "99999";

    private final ConversationDao conversationDao;

    MessageListDatabase(ConversationDao conversationDao) {
        this.conversationDao = conversationDao;
    }

    // ---- reads

    public Conversation getConversation(String targetId, int type) {
        return getConversation(targetId, type, false);
    }

    /**
     * With needRefresh the cached entities are dropped first, so the row is read fresh.
     */
    public Conversation getConversation(String targetId, int type, boolean needRefresh) {
        if (needRefresh) {
            conversationDao.detachAll();
        }
        return conversationDao.queryBuilder()
                .where(ConversationDao.Properties.MessageId.eq(targetId), ConversationDao.Properties.MessageType.eq(type))
                .limit(1)
                .unique();
    }

    public Conversation find(String targetId, int type) {
        return getConversation(targetId, type, false);
    }

    public Conversation find(String targetId, int type, boolean needRefresh) {
        return getConversation(targetId, type, needRefresh);
    }

    public Conversation findConversation(String targetId, int type) {
        return getConversation(targetId, type, true);
    }

    public Conversation queryConversation(String targetId, int messageType) {
        Conversation conversation = getConversation(targetId, ConversationType.ONE, true);
        if (conversation == null) {
            return null;
        }
        UserMessage latest = JsonUtil.fromJson(conversation.getContent(), UserMessage.class);
        return latest != null && latest.getType() == messageType ? conversation : null;
    }

    /**
     * A private conversation may go when nothing but system notices (types of 10000 and above)
     * was exchanged with the peer.
     */
    public boolean canDeleteConversation(String userId) {
        return AppDatabase.getUserMessageRepository().hasNoRegularMessages(userId);
    }

    public List<Conversation> findConversationsByIds(List<String> targetIds) {
        return conversationDao.queryBuilder().where(ConversationDao.Properties.MessageId.in(targetIds)).list();
    }

    public Conversation getNoticeConversation() {
        return getConversation(NOTICE_USER_ID, ConversationType.ONE, true);
    }

    public long getCount() {
        return conversationDao.count();
    }

    public int getUnreadCount() {
        return getUnreadCount(false);
    }

    /**
     * The sum of the unread counts. Outside secret mode the conversations of secret contacts
     * (contact type 2) are not counted.
     */
    public int getUnreadCount(boolean secretMode) {
        String sql = "select sum(c." + ConversationDao.Properties.Unread.columnName + ") from CONVERSATION c"
                + (secretMode ? "" : " where not exists (select 1 from CONTACT f where f." + ContactDao.Properties.userId.columnName
                + " = c." + ConversationDao.Properties.MessageId.columnName + " and c." + ConversationDao.Properties.MessageType.columnName
                + " = ? and f." + ContactDao.Properties.type.columnName + " = ?)");
        try (Cursor cursor = AppDatabase.getInstance().getDaoSession().getDatabase().rawQuery(sql,
                secretMode ? null : new String[]{"1", "2"})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    // ---- private chats

    public void saveUserMessage(UserMessage message) {
        saveUserMessage(message, null, null, 0, null);
    }

    public void saveUserMessage(UserMessage message, boolean isTop) {
        saveUserMessage(message, null, null, 0, isTop);
    }

    public void saveUserMessageWithSender(UserMessage message, String name) {
        saveUserMessage(message, name, null, 0, null);
    }

    public void saveUserNotice(UserMessage message) {
        saveUserMessage(message);
    }

    public void saveUserConversation(UserMessage message) {
        saveUserMessage(message);
    }

    public void insertPrivateConversation(UserMessage message, boolean isTop) {
        saveUserMessage(message, isTop);
    }

    public void insertUserIndex(UserMessage message) {
        saveUserMessage(message);
    }

    public void updateUserChat(UserMessage message) {
        saveUserMessage(message);
    }

    public void updateUserChatWithInfo(UserMessage message, String name, String avatar) {
        saveUserMessage(message, name, avatar, 0, null);
    }

    public void refreshUserConversation(UserMessage message, String name, String avatar) {
        saveUserMessage(message, name, avatar, 0, null);
    }

    public void updateConversation(UserMessage message) {
        saveUserMessage(message);
    }

    public void updateConversationUnread(UserMessage message) {
        saveUserMessage(message, null, null, 1, null);
    }

    public void updateConversationWithSender(UserMessage message, String name, String avatar) {
        saveUserMessage(message, name, avatar, 0, null);
    }

    public void updateConversationWithSenderUnread(UserMessage message, String name, String avatar) {
        saveUserMessage(message, name, avatar, 1, null);
    }

    /**
     * A message that came in: one more unread when the peer sent it.
     */
    public void updateByUserMessage(UserMessage message) {
        saveUserMessage(message, null, null, isMine(message.getFromUserId()) ? 0 : 1, null);
    }

    public void updateByContactMessage(UserMessage message) {
        updateByUserMessage(message);
    }

    /**
     * After an offline sync: the newest of the synced messages and how many came in.
     */
    public void updateUserConversation(UserMessage lastMessage, int newCount) {
        saveUserMessage(lastMessage, null, null, newCount, null);
    }

    /**
     * The peer is the sender of an incoming message and the recipient of an outgoing one. The
     * name and avatar given win; else an incoming message's sender name; else the peer's user row.
     */
    private void saveUserMessage(UserMessage message, String name, String avatar, int unreadDelta, Boolean isTop) {
        boolean mine = isMine(message.getFromUserId());
        String peer = mine ? message.getToUserId() : message.getFromUserId();
        if (TextUtils.isEmpty(peer)) {
            return;
        }
        if (TextUtils.isEmpty(name) && !mine) {
            name = message.getFromUserNickname();
        }
        if (TextUtils.isEmpty(avatar) && !mine) {
            avatar = message.getFromUserAvatar();
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(avatar)) {
            User user = AppDatabase.getUserRepository().getUser(peer);
            if (user != null) {
                if (TextUtils.isEmpty(name)) {
                    name = TextUtils.isEmpty(user.getRealName()) ? user.getNickName() : user.getRealName();
                }
                if (TextUtils.isEmpty(avatar)) {
                    avatar = user.getAvatar();
                }
            }
        }
        upsert(peer, ConversationType.ONE, name, avatar, JsonUtil.toJson(message), message.getTimestamp(), unreadDelta, isTop, null);
    }

    public void updateUserLatestStatus(String userId, long seq, int status) {
        updateLatestStatus(userId, ConversationType.ONE, seq, status);
    }

    public void updateStatusForUser(String userId, long seq, int status) {
        updateLatestStatus(userId, ConversationType.ONE, seq, status);
    }

    // ---- groups

    public void saveGroupMessage(GroupMessage message) {
        saveGroupMessage(message, null, null, 0, null, null);
    }

    public void saveGroupMessage(GroupMessage message, boolean isTop) {
        saveGroupMessage(message, null, null, 0, isTop, null);
    }

    public void saveGroupNotice(GroupMessage message) {
        saveGroupMessage(message);
    }

    public void saveGroupConversation(GroupMessage message) {
        saveGroupMessage(message);
    }

    public void insertGroupConversation(GroupMessage message, boolean isTop) {
        saveGroupMessage(message, isTop);
    }

    public void insertGroupIndex(GroupMessage message) {
        saveGroupMessage(message);
    }

    public void updateGroupChat(GroupMessage message) {
        saveGroupMessage(message);
    }

    public void refreshGroupConversation(GroupMessage message, String roomName, String roomIcon) {
        saveGroupMessage(message, roomName, roomIcon, 0, null, null);
    }

    public void createGroupConversation(GroupMessage message, String roomName, String roomIcon) {
        saveGroupMessage(message, roomName, roomIcon, 0, null, null);
    }

    public void updateByGroupMessage(GroupMessage message) {
        updateByGroupMessage(message, false);
    }

    /**
     * A message that came in: one more unread when someone else sent it; a message that mentions
     * the account marks the conversation with its seq.
     */
    public void updateByGroupMessage(GroupMessage message, boolean isAtMessage) {
        saveGroupMessage(message, null, null, isMine(message.getFromUserId()) ? 0 : 1, null,
                isAtMessage ? message.getSeq() : null);
    }

    /**
     * After an offline sync: the newest synced message, how many came in, and the seq of one that
     * mentions the account (0 for none).
     */
    public void updateGroupConversation(GroupMessage lastMessage, int newCount, long mentionedSeq) {
        saveGroupMessage(lastMessage, null, null, newCount, null, mentionedSeq > 0 ? mentionedSeq : null);
    }

    private void saveGroupMessage(GroupMessage message, String roomName, String roomIcon, int unreadDelta, Boolean isTop,
                                  Long beMentionedId) {
        String roomId = message.getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (TextUtils.isEmpty(roomName)) {
            roomName = message.getFromRoomName();
        }
        if (TextUtils.isEmpty(roomIcon)) {
            roomIcon = message.getFromRoomIcon();
        }
        if (TextUtils.isEmpty(roomName) || TextUtils.isEmpty(roomIcon)) {
            Group group = AppDatabase.getGroupStore().findGroup(roomId);
            if (group != null) {
                roomName = TextUtils.isEmpty(roomName) ? group.getGroupName() : roomName;
                roomIcon = TextUtils.isEmpty(roomIcon) ? group.getIcon() : roomIcon;
            }
        }
        upsert(roomId, ConversationType.GROUP, roomName, roomIcon, JsonUtil.toJson(message), message.getTimestamp(),
                unreadDelta, isTop, beMentionedId);
    }

    public void updateGroupLatestStatus(String roomId, long seq, int status) {
        updateLatestStatus(roomId, ConversationType.GROUP, seq, status);
    }

    public void updateStatusForRoom(String roomId, long seq, int status) {
        updateLatestStatus(roomId, ConversationType.GROUP, seq, status);
    }

    public void updateBeMentionedId(long beMentionedId, String roomId) {
        updateColumn(ConversationDao.Properties.BeMentionedId.columnName, String.valueOf(beMentionedId), roomId, ConversationType.GROUP);
    }

    public void updateRoomName(String name, String roomId) {
        updateColumn(ConversationDao.Properties.Name.columnName, name, roomId, ConversationType.GROUP);
    }

    public void updateRoomIcon(String icon, String roomId) {
        updateColumn(ConversationDao.Properties.Icon.columnName, icon, roomId, ConversationType.GROUP);
    }

    /**
     * Leaving a group chat screen clears the mark of a message that mentioned the account.
     */
    public void onLeaveRoom(String roomId) {
        updateBeMentionedId(0L, roomId);
    }

    public void onRoomClosed(String roomId) {
        onLeaveRoom(roomId);
    }

    public void onLeaveChat(Context context) {
        notifyChanged(context);
    }

    public void refreshUnread(Context context) {
        notifyChanged(context);
    }

    // ---- official events

    /**
     * A new official event: its title in the given language (or the first one) becomes the
     * content, with one more unread.
     */
    public void saveOfficialEvent(OfficialEventNotice.Event event, String language) {
        String title = null;
        if (event.getContent() != null) {
            for (OfficialEventNotice.Lang lang : event.getContent()) {
                if (title == null || TextUtils.equals(lang.getLang(), language)) {
                    title = lang.getTitle();
                }
            }
        }
        upsert(OFFICIAL_EVENT_ID, ConversationType.OFFICIAL_EVENT, null, null, title, event.getTime(), 1, null, null);
    }

    /**
     * The official events as the server counts them at sync: the unread count is replaced.
     */
    public void saveOfficialEvents(OfficialEventConfig.Event events, String language) {
        String title = null;
        if (events.getLastEventTitles() != null) {
            for (OfficialEventConfig.Lang lang : events.getLastEventTitles()) {
                if (title == null || TextUtils.equals(lang.getLang(), language)) {
                    title = lang.getTitle();
                }
            }
        }
        Conversation conversation = getConversation(OFFICIAL_EVENT_ID, ConversationType.OFFICIAL_EVENT, true);
        int unread = conversation == null ? 0 : conversation.getUnread();
        upsert(OFFICIAL_EVENT_ID, ConversationType.OFFICIAL_EVENT, null, null, title, events.getLastEventTime(),
                events.getUnread() - unread, null, null);
    }

    // ---- updates and deletes

    public void update(Conversation conversation) {
        conversationDao.update(conversation);
    }

    public void updateConversation(Conversation conversation) {
        conversationDao.update(conversation);
    }

    public void updateTime(String userId, long timestamp) {
        updateColumn(ConversationDao.Properties.Timestamp.columnName, String.valueOf(timestamp), userId, ConversationType.ONE);
    }

    public void updateNoticeTimestamp(long timestamp) {
        updateTime(NOTICE_USER_ID, timestamp);
    }

    public void updateTop(String targetId, int type, boolean isTop) {
        updateColumn(ConversationDao.Properties.IsTop.columnName, isTop ? "1" : "0", targetId, type);
    }

    public void delete(String targetId, int type) {
        conversationDao.queryBuilder()
                .where(ConversationDao.Properties.MessageId.eq(targetId), ConversationDao.Properties.MessageType.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        conversationDao.detachAll();
    }

    public void deleteConversationByTarget(String targetId, int type) {
        delete(targetId, type);
    }

    public void deleteConversationById(long id) {
        conversationDao.deleteByKey(id);
    }

    public void deleteConversations(List<Conversation> conversations) {
        conversationDao.deleteInTx(conversations);
    }

    // ---- change notification

    public void notifyChanged(Context context) {
        UriRefresher.MessageListRefresher.getInstance(context).requestRefresh();
    }

    public void refresh(Context context) {
        notifyChanged(context);
    }

    public void refreshConversations(Context context) {
        notifyChanged(context);
    }

    public void refreshCache(Context context) {
        notifyChanged(context);
    }

    public void clearCache(Context context) {
        notifyChanged(context);
    }

    public void notifyConversationsChanged(Context context) {
        notifyChanged(context);
    }

    public void notifyListChanged(Context context) {
        notifyChanged(context);
    }

    // ---- helpers

    private static boolean isMine(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(AppDatabase.getInstance().getCurrentUserId());
    }

    /**
     * Creates or updates the conversation of one target. A new one takes the name as given (a
     * message that names no room gives an empty one, which the room sync fills in); on a stored
     * one, empty names and icons and a null content keep what is stored, and a message older than the
     * stored time leaves the content and time as they are. A pin comes only from the conversation
     * sync, whose message is a stand-in without content: a stored one keeps its latest message.
     * The unread count moves by unreadDelta and never goes below zero.
     */
    private synchronized void upsert(String targetId, int type, String name, String icon, String content, long timestamp,
                                     int unreadDelta, Boolean isTop, Long beMentionedId) {
        Conversation conversation = getConversation(targetId, type, true);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setMessageId(targetId);
            conversation.setMessageType(type);
            conversation.setName(name);
        }
        if (!TextUtils.isEmpty(name)) {
            conversation.setName(name);
        }
        if (!TextUtils.isEmpty(icon)) {
            conversation.setIcon(icon);
        }
        boolean older = timestamp > 0 && timestamp < conversation.getTimestamp();
        if (content != null && !older && (isTop == null || conversation.getId() == null)) {
            conversation.setContent(content);
        }
        if (timestamp > 0 && !older) {
            conversation.setTimestamp(timestamp);
        }
        conversation.setUnread(Math.max(0, conversation.getUnread() + unreadDelta));
        if (isTop != null) {
            conversation.setIsTop(isTop ? 1 : 0);
        }
        if (beMentionedId != null) {
            conversation.setBeMentionedId(beMentionedId);
        }
        conversationDao.insertOrReplace(conversation);
    }

    /**
     * The status inside the stored latest message, when that message is the one with this seq.
     */
    private void updateLatestStatus(String targetId, int type, long seq, int status) {
        Conversation conversation = getConversation(targetId, type, true);
        if (conversation == null || TextUtils.isEmpty(conversation.getContent())) {
            return;
        }
        if (type == ConversationType.GROUP) {
            GroupMessage latest = JsonUtil.fromJson(conversation.getContent(), GroupMessage.class);
            if (latest == null || latest.getSeq() != seq) {
                return;
            }
            latest.setStatus(status);
            conversation.setContent(JsonUtil.toJson(latest));
        } else {
            UserMessage latest = JsonUtil.fromJson(conversation.getContent(), UserMessage.class);
            if (latest == null || latest.getSeq() != seq) {
                return;
            }
            latest.setStatus(status);
            conversation.setContent(JsonUtil.toJson(latest));
        }
        conversationDao.update(conversation);
    }

    private void updateColumn(String column, String value, String targetId, int type) {
        String sql = "update CONVERSATION set " + column + " = ? where " + ConversationDao.Properties.MessageId.columnName
                + " = ? and " + ConversationDao.Properties.MessageType.columnName + " = ?";
        AppDatabase.getInstance().getDaoSession().getDatabase().execSQL(sql, new Object[]{value, targetId, type});
        conversationDao.detachAll();
    }

    // ---- further forms the callers use

    public void setTop(String targetId, int type, boolean isTop) {
        updateTop(targetId, type, isTop);
    }

    public boolean isTop(String targetId, int type) {
        Conversation conversation = getConversation(targetId, type, true);
        return conversation != null && conversation.getIsTop() != 0;
    }

    /**
     * The conversations, pinned first, then the newest.
     */
    public List<Conversation> getRecentConversations() {
        conversationDao.detachAll();
        return conversationDao.queryBuilder()
                .orderDesc(ConversationDao.Properties.IsTop, ConversationDao.Properties.Timestamp)
                .list();
    }

    public Conversation getRoomMember(String targetId, int type) {
        return getConversation(targetId, type, true);
    }

    public void updateRoomAvatar(String icon, String roomId) {
        updateRoomIcon(icon, roomId);
    }

    /**
     * A user's name or avatar changed: their private conversation shows the new ones.
     */
    public void updateMemberProfile(Context context, String userId, String name, String avatar) {
        if (getConversation(userId, ConversationType.ONE, true) == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            updateColumn(ConversationDao.Properties.Name.columnName, name, userId, ConversationType.ONE);
        }
        if (!TextUtils.isEmpty(avatar)) {
            updateColumn(ConversationDao.Properties.Icon.columnName, avatar, userId, ConversationType.ONE);
        }
        notifyChanged(context);
    }

    public void clearBeMentioned(String roomId) {
        updateBeMentionedId(0L, roomId);
    }

    public void notifyRoomChanged(Context context) {
        notifyChanged(context);
    }

    public void reset(Context context) {
        notifyChanged(context);
    }
}
