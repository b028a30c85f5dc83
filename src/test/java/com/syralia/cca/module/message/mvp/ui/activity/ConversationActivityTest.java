/*
 * Drives the chat screen through the message rig. Each test sets up a signed-in user and a peer
 * with rig.chat, opens the screen, acts on its views, and then checks the socket traffic, the
 * database rows and what the screen shows. Work on the main looper and in the background only
 * becomes visible after rig.idle or rig.idleUntil, so the tests call one of them before checking
 * the results of background work. The last test drives two view-model dialog helpers directly,
 * each with a GIF preview built by gifPreview.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.GifViewAttr;
import com.syralia.cca.module.message.mvp.model.ConversationViewModel;
import com.syralia.cca.module.message.mvp.ui.dialog.GifPreviewDialog;
import com.syralia.cca.module.message.viewmodel.ChatViewModel;
import com.syralia.cca.module.people.ui.activity.CreateGroupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chat screen of a conversation: a typed text is stored, sent on the socket, shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ConversationActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void typedTextIsStoredAndReachesThePeer() throws Exception {
        // The socket rig.chat returns is not needed here, since only the screen sends.
        rig.chat("+85510000101", "+85510000102");

        ConversationActivity activity = rig.openChat();
        rig.idle();

        ((EditText) activity.findViewById(R.id.extInputEt)).setText("hello Sok");
        activity.findViewById(R.id.extSendIv).performClick();

        // rig.nextChat takes the next chat frame seen through rig.toPeer; its content is a byte
        // string, hence toStringUtf8.
        ChatMessages.ChatMessage sent = rig.nextChat(rig.toPeer);
        assertNotNull("peer got it", sent);
        assertEquals("hello Sok", sent.getContent().toStringUtf8());
        // Rows of any other type for the peer are skipped; the loop picks out type 1 rows and
        // fails if a second one turns up, so the send must have stored exactly one.
        List<UserMessage> stored = AppDatabase.userMessageDao().listByPeer(rig.peer);
        UserMessage text = null;
        for (UserMessage m : stored) {
            if (m.getType() == 1) {
                assertEquals("one text row", null, text);
                text = m;
            }
        }
        assertNotNull("stored", text);
        assertEquals("hello Sok", text.getContent());
        assertEquals(rig.me, text.getFromUserId());
        assertTrue("shown in the history", rig.shows(activity, "hello Sok"));
    }

    @Test
    public void aTextThePeerSendsIsShownInTheOpenConversation() throws Exception {
        okhttp3.WebSocket socket = rig.chat("+85510000103", "+85510000104");

        ConversationActivity activity = rig.openChat();
        rig.idle();
        // The text is sent on the socket from rig.chat with me as receiver and no room; the
        // returned seq is how the test finds its row with findBySeq.
        long seq = MessageRig.sendText(socket, rig.me, null, "good morning Dara");

        // The text arrives in the background, so the test waits until the row with that seq exists
        // before checking the screen.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        assertNotNull("stored", AppDatabase.userMessageDao().findBySeq(seq));
        assertTrue("shown in the history", rig.shows(activity, "good morning Dara"));
    }

    /** In a group chat another member's message is labelled with the remark I gave them, not their id. */
    @Test
    public void aGroupMembersMessageShowsTheRemarkIGaveThem() throws Exception {
        okhttp3.WebSocket socket = rig.chat("+85510000113", "+85510000114");
        // The real name set here is what the label check at the end expects in place of the
        // member's id.
        com.syralia.cca.comp.database.bean.User sok = AppDatabase.getUserRepo().getUser(rig.peer);
        sok.setRealName("Uncle Sok");
        AppDatabase.getUserRepo().updateUser(sok);
        String roomId = MessageRig.roomOf("+85510000114", "Hikers", rig.me);
        // localRoom runs before the text is sent, so the room is already in the local store when
        // the group message comes in.
        MessageRig.localRoom(roomId, "Hikers", rig.peer, rig.me);
        // A null receiver and a room id make this a group text, so its row is awaited in the group
        // message table, not the user one.
        long seq = MessageRig.sendText(socket, null, roomId, "hello all");
        rig.idleUntil(() -> AppDatabase.groupMessageDao().findBySeq(seq) != null);

        com.syralia.cca.comp.router.navigation.RouteNavigator.openConversationRoom(roomId);
        ConversationActivity activity = MessageRig.opened(ConversationActivity.class);

        assertTrue(rig.shows(activity, "hello all"));
        // The assertion expects name_tv to carry the real name saved above, not the raw user id.
        assertEquals("Uncle Sok", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
    }

    /** The back label counts what is unread in the other chats (a missed call each here), not the open chat's. */
    @Test
    public void theBackLabelCountsWhatIsUnreadInTheOtherChats() throws Exception {
        rig.chat("+85510000107", "+85510000108");
        String bob = MessageRig.contact("+85510000115", "Bob");
        // This missed call is with the peer of the chat about to be opened, so the label below
        // stays empty: the open chat's unread items are not counted.
        RouteNavigator.insertCallResult(0, true, null, "Sok", null, 21, rig.peer, "call-107");
        rig.idle();

        ConversationActivity activity = rig.openChat();
        rig.idle();
        TextView label = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_l_txt);
        assertEquals("", label.getText().toString());

        // One call from the other contact lands in a different chat, giving a count of 1, so the
        // label becomes the unread string followed by (1).
        RouteNavigator.insertCallResult(0, true, null, "Bob", null, 21, bob, "call-115");
        String one = activity.getString(R.string.message_conver_unread) + "(1)";
        // contentEquals compares the label's CharSequence directly, and the wait ends as soon as
        // the count is shown.
        rig.idleUntil(() -> one.contentEquals(label.getText()));
        assertEquals(one, label.getText().toString());
    }

    /** A chat with a contact who has no messages yet opens on their card, with what they published. */
    @Test
    public void aChatWithNoMessagesYetShowsThePeersCard() throws Exception {
        rig.chat("+85510000111", "+85510000112");
        // The peer publishes one article through the server as themselves, so the card's count is
        // expected to be 1 and trends_count is formatted with 1.
        MessageRig.callAs("+85510000112", "POST", "/v1/community/article/publish", "{\"content\": \"at the market\"}");

        ConversationActivity activity = rig.openChat();
        String trends = activity.getString(R.string.trends_count, 1);
        // The card is filled in from the server in the background, so the test waits for the
        // formatted count to appear.
        rig.idleUntil(() -> rig.shows(activity, trends));

        assertTrue(rig.shows(activity, trends));
    }

    /** The chat's action row is shown, and its voice-call item opens the call screen. */
    @Test
    public void theVoiceCallItemOfTheChatsActionRowOpensTheCallScreen() throws Exception {
        rig.chat("+85510000109", "+85510000110");
        // Sok in my contacts, as the friend sync leaves a friend (a non-contact is asked to add first).
        com.syralia.cca.comp.database.bean.Contact sok = new com.syralia.cca.comp.database.bean.Contact();
        sok.setUserId(rig.peer);
        AppDatabase.contactRepo().insert(sok);
        ConversationActivity activity = rig.openChat();
        // The activity is laid out first so the RecyclerView binds its children; before layout,
        // getChildAt(3) would return null.
        rig.layout(activity);

        // The small icons: record, picture, camera, voice call, more.
        androidx.recyclerview.widget.RecyclerView row = activity.findViewById(R.id.smallIconsRv);
        com.syralia.cca.module.base.Touch.tap(activity, row.getChildAt(3));

        assertEquals(com.syralia.cca.module.webrtc.activity.WebRtcCallActivity.class.getName(),
                MessageRig.nextStarted().getComponent().getClassName());
    }

    /**
     * A group made in the app with two friends: its first text, written while
     * the room is still local, reaches the members once the server has made the room, and the chat
     * list keeps the room once, under the server's id.
     */
    @Test
    public void aNewGroupsFirstTextReachesItsMembers() throws Exception {
        rig.chat("+85510000113", "+85510000114");
        // Both the peer and a second contact are put in the contact store, so the picker below has
        // both names to tap.
        for (String friend : new String[]{rig.peer, MessageRig.contact("+85510000115", "Bob")}) {
            Contact contact = new Contact();
            contact.setUserId(friend);
            AppDatabase.contactRepo().insert(contact);
        }
        // The picker is built directly; tapping the two names selects them, and the first child of
        // the toolbar's custom area confirms, after which the test waits for the picker to finish.
        CreateGroupActivity picker = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        rig.layout(picker);
        rig.tap(picker.getWindow().getDecorView(), "Sok");
        rig.tap(picker.getWindow().getDecorView(), "Bob");
        ((android.view.ViewGroup) picker.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom)).getChildAt(0).performClick();
        rig.idleUntil(picker::isFinishing);
        // The group's id is read right after creation and before any text is sent, while the room
        // is still local, so this is the temporary id.
        String tempId = AppDatabase.groupStore().loadAllGroups().get(0).getGroupId();
        ConversationActivity group = MessageRig.opened(ConversationActivity.class);
        rig.idle();

        ((EditText) group.findViewById(R.id.extInputEt)).setText("Welcome");
        group.findViewById(R.id.extSendIv).performClick();

        // The frame is taken from the peer's side and must already carry the server's room id, so
        // the send waited for the server to make the room.
        ChatMessages.ChatMessage sent = rig.nextChat(rig.toPeer);
        assertNotNull("Sok got it", sent);
        assertEquals("Welcome", sent.getContent().toStringUtf8());
        // Reading the only group again now gives the id the store holds after the server made the
        // room. The frame must match it, and the conversation list must have a row under it and
        // none under the temporary id; the null and not-null checks together also prove that the
        // two ids differ.
        String roomId = AppDatabase.groupStore().loadAllGroups().get(0).getGroupId();
        assertEquals(roomId, sent.getToRoomId());
        assertNull("no row for the local room", AppDatabase.getConversationRepo().getConversation(tempId, 2, true));
        assertNotNull("the room's row", AppDatabase.getConversationRepo().getConversation(roomId, 2, true));
    }

    @Test
    public void anUnsentDraftIsKeptForTheNextVisitWithoutTouchingTheHistory() throws Exception {
        // One incoming text is stored before the chat opens, so the history holds something the
        // draft must leave alone.
        long seq = MessageRig.sendText(rig.chat("+85510000105", "+85510000106"), rig.me, null, "are you coming?");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        ConversationActivity first = rig.openChat();
        rig.idle();
        ((EditText) first.findViewById(R.id.extInputEt)).setText("let me che");
        // The first screen is finished with text still in the box and nothing sent; this step
        // leaves the draft behind.
        first.finish();
        rig.idle();

        ConversationActivity again = rig.openChat();
        // The draft comes back after the screen opens, so the test waits for the input to hold it
        // instead of checking at once.
        rig.idleUntil(() -> "let me che".equals(((EditText) again.findViewById(R.id.extInputEt)).getText().toString()));

        assertEquals("the draft is back", "let me che", ((EditText) again.findViewById(R.id.extInputEt)).getText().toString());
        // The earlier message is still found by its seq and still shown, so keeping the draft did
        // not touch the stored history.
        assertNotNull("the history is kept", AppDatabase.userMessageDao().findBySeq(seq));
        assertTrue(rig.shows(again, "are you coming?"));
    }

    /** A document taken back while two of mine are uploading stops only its own upload. */
    @Test
    public void aDocumentTakenBackLeavesTheOtherUploadGoing() throws Exception {
        rig.chat("+85510000117", "+85510000118");
        // Two type 5 rows with seqs 7130001 and 7130002, both from me with status 102, are written
        // straight to the store; their content names plan-7130001.pdf and plan-7130002.pdf.
        for (long seq = 7_130_001L; seq <= 7_130_002L; seq++) {
            UserMessage document = new UserMessage();
            document.setSeq(seq);
            document.setType(5);
            document.setFromUserId(rig.me);
            document.setToUserId(rig.peer);
            document.setTimestamp(System.currentTimeMillis());
            document.setStatus(102);
            document.setContent("{\"fileName\":\"plan-" + seq + ".pdf\",\"size\":2048,\"md5\":\"md5-" + seq + "\"}");
            AppDatabase.userMessageDao().insert(document);
        }
        ConversationActivity activity = rig.openChat();
        // Seeing the second file's name confirms that the screen has loaded the rows before the
        // take-back.
        assertTrue(rig.shows(activity, "plan-7130002.pdf"));

        // Only seq 7130001 is taken back; the other row must keep status 102 afterwards, so its
        // upload was not stopped along with it.
        MessageRig.takeBack(7_130_001L, rig.me, rig.peer, null);
        rig.idle();

        assertEquals("still uploading", 102, AppDatabase.userMessageDao().findBySeq(7_130_002L).getStatus());
    }

    /** A GIF held in the chat opens its preview; the chat, waiting on the preview, hears it open. */
    @Test
    public void aGifPreviewTellsTheChatThatItOpened() {
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<Boolean> told = new ArrayList<>();
        // Each view model's helper gets a fresh preview and told::add as its listener, so every
        // report lands in the same list.
        new ConversationViewModel().showTimedDialog(gifPreview(chat), told::add);
        new ChatViewModel().showDismissibleDialog(gifPreview(chat), told::add);
        // Idling the main looper lets the queued dialog work run before the reports are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Only true reports are counted. One from each preview gives 2; a preview that reported
        // true twice would give 3 and fail.
        assertEquals("both previews told they opened", 2, Collections.frequency(told, true));
    }

    /**
     * Builds a 120 by 120 preview of an empty EmojiMessage anchored at point (40, 300), passing 0
     * and 1200 as the last two arguments.
     */
    private static GifPreviewDialog gifPreview(android.app.Activity activity) {
        GifViewAttr attr = new GifViewAttr(120, 120, new EmojiMessage());
        attr.setPoint(new Point(40, 300));
        return new GifPreviewDialog(activity, attr, 0, 1200);
    }
}
