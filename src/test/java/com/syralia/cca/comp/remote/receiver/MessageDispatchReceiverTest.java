/*
 * Exercises the main-process side of chat delivery. The first test sends a real frame from another
 * user's socket through the connected push service and waits for the stored row; the rest build an
 * envelope and call ChatMessageHandler or GroupMessageNotifier directly on the test thread, then
 * check the conversation row, posted notifications or the vibrator. Each test first signs in a
 * user and adds contacts as rows, and foreground or background state comes from the process list
 * set on the ActivityManager shadow.
 */
package com.syralia.cca.comp.remote.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.util.ChatMessageHandler;
import com.syralia.cca.comp.remote.util.EnvelopeHelper;
import com.syralia.cca.comp.remote.util.GroupMessageNotifier;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.viewmodel.ChatViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/**
 * A chat message another user sends reaches this device's socket; MessagePushService
 * hands the envelope to the main process through MessageDispatchReceiver, whose handlers store it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageDispatchReceiverTest {

    /**
     * Resets the process-wide push-service handle before each test and cancels peer sockets after
     * it; it also collects the envelopes connect() waits on.
     */
    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void storesAChatMessageThatArrivesOnTheSocket() throws Exception {
        // The signed-in user's id becomes the message's recipient, so the frame is addressed to
        // this device.
        String me = RemoteRig.signedIn("+85510000011", "Dara");
        RemoteRig.contact("+85510000012", "Sok");
        // Returns only once the connected notice has reached the main process, so the peer's frame
        // is sent to a live device socket.
        rig.connect();

        // The peer only sends, so the queue of frames it receives is never read.
        WebSocket peer = rig.peerSocket("+85510000012", new LinkedBlockingQueue<>());
        // The sequence number is the key the stored row is looked up by below.
        long seq = 7_000_001L;
        ChatMessages.ChatMessage chat = ChatMessages.ChatMessage.newBuilder()
                .setSeq(seq)
                .setType(ChatMessages.ChatMessage.Type.TEXT)
                .setToUserId(me)
                .setFromUserNickname(ByteString.copyFromUtf8("Sok"))
                .setTimestamp(System.currentTimeMillis())
                .setContent(ByteString.copyFromUtf8("hi there"))
                .build();
        // Sent as a binary frame holding the serialized WebSocketMessage that frame() builds
        // around the chat.
        peer.send(okio.ByteString.of(RemoteRig.frame(chat).toByteArray()));

        // Delivery crosses socket threads and the main looper, so this polls for the row for up to
        // 15 seconds instead of checking once.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        UserMessage stored = AppDatabase.userMessageDao().findBySeq(seq);
        assertNotNull("stored", stored);
        assertEquals("hi there", stored.getContent());
        assertEquals(3, stored.getStatus());
    }

    /**
     * Two texts handled on threads of their own can be saved out of order: the newer one saved
     * first, then the older one. The chat list's row keeps the newer as its preview and time.
     */
    @Test
    public void anOlderTextSavedLastLeavesTheChatRowOnTheNewerOne() {
        String me = RemoteRig.signedIn("+85510000011", "Dara");
        String ann = RemoteRig.contact("+85510000013", "Ann");
        long now = System.currentTimeMillis();
        // Newer text first, at now with seq 7_000_102, then the older one, a second earlier with
        // seq 7_000_101, reproducing the out-of-order save.
        receiveText(ann, me, 7_000_102L, now, "second");
        receiveText(ann, me, 7_000_101L, now - 1000, "first");

        Conversation row = AppDatabase.getConversationRepo().find(ann, ConversationType.ONE, true);
        // The row's content holds a UserMessage as JSON, decoded here to read the preview text.
        assertEquals("second", JsonUtil.fromJson(row.getContent(), UserMessage.class).getContent());
        assertEquals(now, row.getTimestamp());
    }

    /** With message detail turned off, a shared card's title stays out of the notification. */
    @Test
    public void aCardsTitleStaysOutOfTheNotificationWhileDetailIsHidden() {
        String me = RemoteRig.signedIn("+85510000011", "Dara");
        String ann = RemoteRig.contact("+85510000013", "Ann");
        User user = AppDatabase.userDao().getUser(me);
        // A fresh UserSetting is saved on the user; the test relies on its defaults being the case
        // where message detail is hidden.
        user.setUserSetting(new UserSetting());
        AppDatabase.userDao().update(user);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                RemoteRig.app().getPackageName(), android.os.Process.myPid(), null);
        // Cached importance makes the app's own process count as background.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RemoteRig.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        ChatMessages.InfoUrlMessage card = ChatMessages.InfoUrlMessage.newBuilder().addItems(ChatMessages.InfoUrlMessage.InfoData
                .newBuilder().setTitle(ByteString.copyFromUtf8("Salary review"))).build();
        // No idling follows, so the notification must be posted within this call.
        ChatMessageHandler.getInstance().onEnvelopeReceived(EnvelopeHelper.toEnvelope(RemoteRig.frame(
                ChatMessages.ChatMessage.newBuilder().setSeq(7_000_201L).setType(ChatMessages.ChatMessage.Type.INFO_URL)
                        .setFromUserId(ann).setToUserId(me).setTimestamp(System.currentTimeMillis())
                        .setContent(card.toByteString()).build())));

        List<Notification> shown = shadowOf((NotificationManager) RemoteRig.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification text is the no-detail string, not the card's title.
        assertEquals(RemoteRig.app().getString(R.string.remote_no_msg_detail),
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A group text arriving while that group's chat is open in the foreground only vibrates. */
    @Test
    public void aGroupTextForTheOpenGroupChatOnlyVibrates() {
        String me = RemoteRig.signedIn("+85510000011", "Dara");
        String ann = RemoteRig.contact("+85510000013", "Ann");
        // A message ringtone is set for the user, yet the assertion below expects vibration at
        // once.
        RingtoneManager.getInstance().setMessageRingtone(RemoteRig.app(), me, "beep");
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(
                RemoteRig.app().getPackageName(), android.os.Process.myPid(), null);
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RemoteRig.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(foreground));
        PushServiceManager.getInstance().setConnectionInfo(true, "ws://127.0.0.1", "token-11");
        // Marks group 3301's chat as open; it is the same room id as the message below.
        new ChatViewModel().sendStatusEvent(true, "3301", null);

        GroupMessage text = new GroupMessage();
        text.setSeq(7_000_301L);
        text.setType(1);
        text.setRoomId("3301");
        text.setFromUserId(ann);
        text.setTimestamp(System.currentTimeMillis());
        text.setContent("on my way");
        Envelope envelope = new Envelope();
        envelope.setGroupMessage(text);
        GroupMessageNotifier.getInstance().onEnvelopeReceived(envelope);

        // Checked straight after the call, with no looper idling in between.
        assertTrue("vibrated at once, with no sound to wait for",
                shadowOf((Vibrator) RemoteRig.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** A group text from a sender whose id is no int-sized decimal still shows its notification. */
    @Test
    public void aGroupTextFromALongSenderIdShowsItsNotification() {
        RemoteRig.signedIn("+85510000011", "Dara");
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                RemoteRig.app().getPackageName(), android.os.Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RemoteRig.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));

        GroupMessage text = new GroupMessage();
        text.setSeq(7_000_401L);
        text.setType(1);
        text.setRoomId("3302");
        // 4294967301 is above Integer.MAX_VALUE (2147483647): it fits a long but cannot be parsed
        // as an int.
        text.setFromUserId("4294967301");
        text.setTimestamp(System.currentTimeMillis());
        text.setContent("see you");
        Envelope envelope = new Envelope();
        envelope.setGroupMessage(text);
        GroupMessageNotifier.getInstance().onEnvelopeReceived(envelope);

        // Exactly one notification, so the long id neither stops the notice nor posts a second
        // one.
        assertEquals(1, shadowOf((NotificationManager) RemoteRig.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    /** What MessageDispatchReceiver's thread does with a text the push service hands on. */
    private static void receiveText(String from, String to, long seq, long timestamp, String text) {
        // Builds the frame and envelope as the pushed path would and hands them to the handler on
        // the calling thread, so the caller's order is the save order.
        ChatMessageHandler.getInstance().onEnvelopeReceived(EnvelopeHelper.toEnvelope(RemoteRig.frame(
                ChatMessages.ChatMessage.newBuilder().setSeq(seq).setType(ChatMessages.ChatMessage.Type.TEXT)
                        .setFromUserId(from).setToUserId(to).setTimestamp(timestamp)
                        .setContent(ByteString.copyFromUtf8(text)).build())));
    }
}
