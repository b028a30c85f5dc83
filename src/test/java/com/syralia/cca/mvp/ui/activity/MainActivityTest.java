package com.syralia.cca.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.R;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.ReadOnlyProvider;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.receiver.DetectPushStatusAlarmReceiver;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.comp.remote.util.EnvelopeHelper;
import com.syralia.cca.comp.remote.work.DetectPushStatusWork;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.notice.WebSocketAvailabilityNotice;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.receiver.WakeUpNotificationAlarmReceiver;
import com.syralia.cca.module.base.service.CheckPermissionService;
import com.syralia.cca.module.base.work.CompleteSignInMissionWorker;
import com.syralia.cca.module.login.service.ReportPushTokenService;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.mvp.ui.activity.TransferMessageActivity;
import com.syralia.cca.module.message.service.FetchWordsAnimService;
import com.syralia.cca.module.message.service.SyncConversationService;
import com.syralia.cca.module.message.service.SyncNotificationConfigService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

/** The main screen and the share entry, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    /**
     * The signed-in user's profile row, as sign-in leaves it; the system runs MessagePushService
     * for the app's bind and starts (the main screen brings the chat socket up).
     */
    @Before
    public void signedInWithProfile() {
        User me = new User();
        me.setUserId(rig.backend.userId);
        me.setNickName("Ann");
        AppDatabase.getUserRepo().insertUser(me);
        rig.hostPushService();
    }

    private static Intent nextStart(Class<? extends Activity> screen) {
        ShadowLooper.idleMainLooper();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not opened");
    }

    /** The main screen shows the home, chat, people and mine tabs and opens the one asked for. */
    @Test
    public void theMainScreenShowsFourTabsAndOpensTheOneAskedFor() {
        RouteNavigator.openMainTab(MainActivity.TAB_PEOPLE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStart(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        TabLayout tabs = main.findViewById(R.id.bottomContainer).findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(MainActivity.TAB_PEOPLE, ((ViewPager2) main.findViewById(R.id.pager)).getCurrentItem());
    }

    /** Text shared from another app is shown, and forwarding it goes through the main screen to the transfer screen. */
    @Test
    public void sharedTextIsForwardedThroughTheMainScreenToTheTransferScreen() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see you at eight");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        com.syralia.media.ui.MediaTestRig.reachable(share.findViewById(R.id.text_content_tv));

        com.syralia.media.ui.MediaTestRig.reachable(share.findViewById(R.id.forward_btn));
        share.findViewById(R.id.forward_btn).performClick();
        Intent toMain = nextStart(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        Intent transfer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TransferMessageActivity.class.getName(), transfer.getComponent().getClassName());
        assertNotNull(transfer.getBundleExtra("transfMessage"));
        assertEquals("see you at eight", transfer.getBundleExtra("transfMessage").getString("text"));
    }

    /** A document shared with a folder in its display name shows under its own name, ready to forward. */
    @Test
    public void aSharedDocumentNamedWithAFolderIsShownReadyToForward() {
        Robolectric.setupContentProvider(SharedDocs.class, "share.docs");
        Uri doc = Uri.parse("content://share.docs/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, doc);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();

        assertEquals(android.view.View.VISIBLE, share.findViewById(R.id.forward_btn).getVisibility());
        assertEquals("summary.pdf", ((TextView) share.findViewById(R.id.file_content_tv)).getText().toString());
    }

    /** A document app whose display names carry the document's folder. */
    public static class SharedDocs extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (OpenableColumns.DISPLAY_NAME.equals(projection[0])) {
                cursor.addRow(new Object[]{"Reports/summary.pdf"});
            }
            return cursor;
        }
    }

    /** The main screen turned (recreated) after a share does not open the transfer screen again. */
    @Test
    public void aRecreatedMainScreenDoesNotForwardTheShareAgain() {
        Bundle message = new Bundle();
        message.putString("text", "see you at eight");
        RouteNavigator.shareToMain(new Bundle(), message, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStart(MainActivity.class)).setup();
        main.recreate();

        int transfers = 0;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main.get()).getNextStartedActivityForResult()) != null; ) {
            if (TransferMessageActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                transfers++;
            }
        }
        assertEquals(1, transfers);
    }

    /**
     * Opened for a signed-in user, the main screen fetches the chat server's
     * address and the socket comes up; a text a contact sends through the back-end then shows in
     * the chat tab's conversation list.
     */
    @Test
    public void theMainScreenBringsTheChatSocketUpAndATextArrives() throws Exception {
        RemoteRig.contact("+12015550178", "Sok");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rig.idleUntil(PushServiceManager.getInstance()::isConnected);
        assertTrue("socket up", PushServiceManager.getInstance().isConnected());

        MessageRig.sendText(rig.peerSocket("+12015550178", new LinkedBlockingQueue<>()), rig.backend.userId, null, "dinner at eight?");
        main.selectTab(MainActivity.TAB_CHAT);
        rig.idleUntil(() -> shown(main, "dinner at eight?"));
        assertTrue("in the conversation list", shown(main, "dinner at eight?"));
    }

    /** Once a user accepts my friend request, the people tab lists the new friend at once. */
    @Test
    public void aUserWhoAcceptsMyFriendRequestIsListedOnThePeopleTab() throws Exception {
        SignedInBackend.profileOnBackend(com.syralia.backend.BackendStandIn.signIn("+12015550179"), "Bob");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rig.idleUntil(PushServiceManager.getInstance()::isConnected);
        main.selectTab(MainActivity.TAB_PEOPLE);

        String bob = String.valueOf(com.syralia.backend.BackendStandIn.userOf(com.syralia.backend.BackendStandIn.signIn("+12015550179")));
        String request = MessageRig.callAs("+12015550177", "POST", "/v1/user/relation/userinfo/request", "{\"targetUserId\":" + bob + "}").getAsString();
        MessageRig.callAs("+12015550179", "PUT", "/v1/user/relation/userinfo/request/" + request + "/AGREE", "{}");
        rig.idleUntil(() -> shown(main, "Bob"));
        assertTrue("on the people tab", shown(main, "Bob"));
    }

    /**
     * Another member makes a group with me and writes in it while I am on the people tab:
     * the first message (no room name in it, no group row here yet) lists the group among the
     * recent chats, named once the room sync has run, with no crash on the main thread meanwhile.
     */
    @Test
    public void aNewGroupsFirstMessageListsTheGroupOnThePeopleTab() throws Exception {
        RemoteRig.contact("+12015550180", "Sok");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rig.idleUntil(PushServiceManager.getInstance()::isConnected);
        main.selectTab(MainActivity.TAB_PEOPLE);
        // A throw on the main thread ends the app on a device; here the default handler (Umeng's)
        // lets it pass, so the test keeps it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            String roomId = MessageRig.roomOf("+12015550180", "Hikers", rig.backend.userId);
            MessageRig.sendText(rig.peerSocket("+12015550180", new LinkedBlockingQueue<>()), null, roomId, "hello all");
            rig.idleUntil(() -> MessageRig.findText(main.getWindow().getDecorView(), "Hikers") != null);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertTrue("on the people tab", shown(main, "Hikers"));
    }

    /**
     * When the socket reports its server unusable (the availability notice), the main screen
     * fetches a new address and has MessagePushService reconnect to it.
     */
    @Test
    public void anUnusableChatServerMakesTheMainScreenFetchANewAddress() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Until every holder has taken the "connected" notice (the rig's comes last), so none sets
        // connected again after the notice below.
        rig.idleUntil(rig::connected);
        PushServiceManager.getInstance().clearSavedAddress();

        PushServiceManager.getInstance().messageReceiver.onMessageReceived(
                EnvelopeHelper.buildAvailabilityEnvelope(WebSocketAvailabilityNotice.TYPE_UNAVAILABLE, -1));
        ShadowLooper.idleMainLooper();

        assertFalse(PushServiceManager.getInstance().isConnected());
        assertNotNull(PushServiceManager.getInstance().loadSavedAddress());
        assertEquals(MessagePushService.ACTION_RE_GET_WEB_SOCKET_SERVER,
                SignedInBackend.startedService(MessagePushService.class).getStringExtra(MessagePushService.EXTRA_ACTION));
    }

    /**
     * The push-status alarm and delayed check, and the parts nothing else starts: for a signed-in user the main screen
     * starts each once: the permission check, the sync services, the push-status and wake-up
     * alarms and the push-status and sign-in mission work.
     */
    @Test
    public void theMainScreenStartsTheSignedInUsersChecksAlarmsAndSyncsOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(intent.getComponent() == null ? "" : intent.getComponent().getClassName());
        }
        for (Class<?> service : new Class<?>[]{CheckPermissionService.class, ReportPushTokenService.class,
                FetchWordsAnimService.class, SyncNotificationConfigService.class, SyncConversationService.class}) {
            assertEquals(service.getSimpleName(), 1, Collections.frequency(started, service.getName()));
        }
        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(DetectPushStatusAlarmReceiver.class.getName(), WakeUpNotificationAlarmReceiver.class.getName()),
                alarms.stream().sorted().collect(Collectors.toList()));
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, work.getWorkInfosByTag(DetectPushStatusWork.class.getName()).get().size());
        assertEquals(1, work.getWorkInfosByTag(CompleteSignInMissionWorker.class.getName()).get().size());
    }

    /** Whether the main screen's window, laid out, shows text. */
    private static boolean shown(MainActivity main, String text) {
        android.view.View root = main.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return MessageRig.findText(root, text) != null;
    }
}
