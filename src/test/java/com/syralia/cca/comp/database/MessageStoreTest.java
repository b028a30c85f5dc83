/*
 * Exercises the message side of AppDatabase against the account database opened before each test,
 * named with ME as its prefix. Each test writes messages through the user or group message DAO and
 * then calls a conversation DAO method with the same message, so the conversation row is checked
 * as a separate write. The helpers give every message a uuid built from its seq and a fixed type,
 * which the lookups by uuid and deletes by type rely on. One more test checks that
 * CursorKtlAdapter shifts diff-driven change positions past a header row.
 */
package com.syralia.cca.comp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.widget.CursorKtlAdapter;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message store as the chat screens and the push handlers use it: messages written through
 * AppDatabase read back from the account's database, and each one moves its conversation row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageStoreTest {

    /**
     * ME is both a message party and the prefix of the database name, which the test on database
     * names depends on.
     */
    private static final String ME = "1001";
    private static final String PEER = "2002";
    private static final String ROOM = "r-77";

    @Before
    public void openAccountDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.getInstance().initUserDatabase(context, ME + "_syralia.db");
    }

    @Test
    public void privateMessagesAndTheirConversationReadBack() {
        UserMessage incoming = userMessage(PEER, ME, 50L, "hello", 1_000L);
        incoming.setFromUserNickname("Lida");
        long id = AppDatabase.userMessageDao().insert(incoming);
        // The incoming message goes through updateByUserMessage and the reply through
        // saveUserMessage; the assertions below show which fields each one sets.
        AppDatabase.conversationDao().updateByUserMessage(incoming);

        UserMessage reply = userMessage(ME, PEER, 51L, "hi", 2_000L);
        AppDatabase.userMessageDao().insert(reply);
        AppDatabase.conversationDao().saveUserMessage(reply);

        UserMessage stored = AppDatabase.userMessageDao().getById(id);
        assertEquals("hello", stored.getContent());
        assertEquals(PEER, stored.getFromUserId());
        assertEquals(51L, AppDatabase.userMessageDao().findBySeq(51L).getSeq());
        // Two because both directions of the exchange belong to the same peer.
        assertEquals(2, AppDatabase.userMessageDao().count(false, false, PEER, null));

        // The sender's name and one unread come from the incoming message; the reply only moves the
        // latest message, and the content is that message's JSON.
        Conversation conversation = AppDatabase.conversationDao().getConversation(PEER, 1, true);
        assertEquals("Lida", conversation.getName());
        assertEquals(1, conversation.getUnread());
        // 2000 is the reply's timestamp, so the later message drives the conversation time.
        assertEquals(2_000L, conversation.getTimestamp());
        assertEquals("hi", JsonUtil.fromJson(conversation.getContent(), UserMessage.class).getContent());
        assertEquals(1, AppDatabase.conversationDao().getUnreadCount(false));

        // A status change by seq reaches the row and the conversation's copy of the latest message.
        AppDatabase.userMessageDao().updateStatus(51L, 5);
        // The message row and the conversation's stored copy are updated by separate calls; each
        // assertion below checks one of them.
        AppDatabase.conversationDao().updateUserLatestStatus(PEER, 51L, 5);
        assertEquals(5, AppDatabase.userMessageDao().getMessage(51L).getStatus());
        assertEquals(5, JsonUtil.fromJson(AppDatabase.conversationDao().getConversation(PEER, 1, true).getContent(),
                UserMessage.class).getStatus());

        AppDatabase.userMessageDao().deleteAll(PEER);
        AppDatabase.conversationDao().delete(PEER, 1);
        assertNull(AppDatabase.userMessageDao().getById(id));
        assertNull(AppDatabase.conversationDao().getConversation(PEER, 1, true));
    }

    @Test
    public void groupMessagesAndTheRoomConversationReadBack() {
        GroupMessage mention = groupMessage("3003", 70L, "@you", 5_000L);
        mention.setFromRoomName("Team");
        long id = AppDatabase.groupMessageDao().insert(mention);
        // The mention is recorded by seq: the beMentionedId asserted below is 70, the seq of this
        // message.
        AppDatabase.conversationDao().updateByGroupMessage(mention, true);

        GroupMessage mine = groupMessage(ME, 71L, "ok", 6_000L);
        AppDatabase.groupMessageDao().insert(mine);
        AppDatabase.conversationDao().saveGroupMessage(mine);

        assertEquals("@you", AppDatabase.groupMessageDao().getById(id).getContent());
        assertEquals(71L, AppDatabase.groupMessageDao().getLatestMessage(ROOM).getSeq());
        // Two counts both the mention and the later message in the same room.
        assertEquals(2, AppDatabase.groupMessageDao().count(ROOM, null));

        Conversation room = AppDatabase.conversationDao().getConversation(ROOM, 2, true);
        assertEquals("Team", room.getName());
        assertEquals(1, room.getUnread());
        assertEquals(70L, room.getBeMentionedId());

        // Leaving the room clears the mention mark.
        AppDatabase.getChatDatabase().onLeaveRoom(ROOM);
        assertEquals(0L, AppDatabase.conversationDao().getConversation(ROOM, 2, true).getBeMentionedId());
    }

    @Test
    public void aDatabaseNameWithoutUserIdChangesNothing() {
        AppDatabase.userMessageDao().insert(userMessage(PEER, ME, 90L, "kept", 1L));
        // The name has no user id prefix, so the current user, the stored message and the file
        // below are all expected to stay as they were.
        AppDatabase.getInstance().initUserDatabase(RuntimeEnvironment.getApplication(), "syralia.db");

        assertEquals(ME, AppDatabase.getInstance().getCurrentUserId());
        assertNotNull(AppDatabase.userMessageDao().findBySeq(90L));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(ME + "_syralia.db").exists());
    }

    @Test
    public void aNewerCopyOfAStoredMessageReplacesIt() {
        // Both copies share seq 60, so they share the uuid "u60" and the sender, which is how the
        // second one replaces the first.
        AppDatabase.userMessageDao().saveMessage(userMessage(PEER, ME, 60L, "first", 1_000L));
        AppDatabase.userMessageDao().saveMessage(userMessage(PEER, ME, 60L, "edited", 2_000L));

        assertEquals("edited", AppDatabase.userMessageDao().findByUuidAndSender("u60", PEER).getContent());
    }

    @Test
    public void aRoomsMessagesOfATypeAreDeleted() {
        AppDatabase.groupMessageDao().insert(groupMessage("3003", 80L, "gone", 1_000L));
        // Type 11 is the type the groupMessage helper gives every group message, so the one
        // inserted row is removed.
        AppDatabase.groupMessageDao().deleteByTypes(ROOM, 11);

        assertEquals(0, AppDatabase.groupMessageDao().count(ROOM, null));
    }

    /** A chat list under a header row: a new cursor with one edited message refreshes that row. */
    @Test
    public void anEditedMessageRefreshesItsOwnRowBelowTheHeader() {
        // The diff callback treats column 0 as the row identity and column 1 as its contents,
        // matching the columns the messages() cursor builds.
        CursorKtlAdapter<String, RecyclerView.ViewHolder> adapter = new CursorKtlAdapter<String, RecyclerView.ViewHolder>() {
            @Override public String getItemFromCursor(Cursor cursor) { return cursor.getString(1); }
            @Override public int getItemLayoutId(int viewType) { return 0; }
            @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) { return new RecyclerView.ViewHolder(view) { }; }
            @Override public void bindItem(RecyclerView.ViewHolder holder, String item) { }
            @Override public DiffUtil.ItemCallback<Cursor> getDiffCallback() {
                return new DiffUtil.ItemCallback<Cursor>() {
                    @Override public boolean areItemsTheSame(Cursor a, Cursor b) { return a.getLong(0) == b.getLong(0); }
                    @Override public boolean areContentsTheSame(Cursor a, Cursor b) { return a.getString(1).equals(b.getString(1)); }
                };
            }
        };
        // Added before any cursor, so every cursor row sits one position lower in the list.
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        // The first cursor is swapped in before the observer is registered, so only the second
        // swap is recorded.
        adapter.swapCursor(messages("hello", "hi"));
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });

        // Ids 1 and 2 stay the same and only the second content changes, so the diff reports one
        // changed item.
        adapter.swapCursor(messages("hello", "hi!"));

        // The second message is row 1 of the cursor and position 2 of the list, after the header.
        assertEquals(Collections.singletonList(2), changed);
    }

    private static Cursor messages(String... contents) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "content"});
        for (int i = 0; i < contents.length; i++) {
            // Ids start at 1, so the two rows carry ids 1 and 2 in both cursors.
            cursor.addRow(new Object[]{i + 1L, contents[i]});
        }
        return cursor;
    }

    private static UserMessage userMessage(String from, String to, long seq, String content, long timestamp) {
        UserMessage message = new UserMessage();
        message.setFromUserId(from);
        message.setToUserId(to);
        message.setSeq(seq);
        // The uuid is "u" plus the seq, so seq 60 becomes "u60" for the lookup by uuid and sender.
        message.setUuid("u" + seq);
        message.setType(1);
        message.setContent(content);
        message.setTimestamp(timestamp);
        return message;
    }

    private static GroupMessage groupMessage(String from, long seq, String content, long timestamp) {
        GroupMessage message = new GroupMessage();
        message.setRoomId(ROOM);
        message.setFromUserId(from);
        message.setSeq(seq);
        message.setUuid("g" + seq);
        // Every group message gets type 11, the type passed to deleteByTypes.
        message.setType(11);
        message.setContent(content);
        message.setTimestamp(timestamp);
        return message;
    }
}
