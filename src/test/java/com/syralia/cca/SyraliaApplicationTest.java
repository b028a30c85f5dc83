package com.syralia.cca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.huawei.hms.support.api.push.PushReceiver;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.manager.OfflineCallManager;
import com.syralia.cca.mvp.ui.activity.MainActivity;
import com.syralia.pushkit.lib.huawei.push.HuaWeiPushReceiver;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.syralia.utils.CacheConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.syralia.cca.module.base.util.UriTurnRouter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The app as the manifest starts it: SyraliaApplication and the notification entry points. */
@RunWith(RobolectricTestRunner.class)
public class SyraliaApplicationTest {

    @Rule
    public SignedInBackend backend = new SignedInBackend();

    /** The first main-screen start that carries a link. */
    private static Intent mainScreenOnALink() {
        ShadowLooper.idleMainLooper();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(intent.getComponent().getClassName()) && intent.hasExtra("URI")) {
                return intent;
            }
        }
        throw new AssertionError("the main screen was not opened on a link");
    }

    private static Uri mainScreenLink() {
        return mainScreenOnALink().getParcelableExtra("URI");
    }

    /** The started app opens the main screen on the link of a tapped Huawei notification. */
    @Test
    public void aTappedHuaweiNotificationOpensTheMainScreenOnItsLink() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SyraliaApplication);
        Bundle tap = new Bundle();
        tap.putString("click_action", "cca://user/42");

        new HuaWeiPushReceiver().onEvent(RuntimeEnvironment.getApplication(), PushReceiver.Event.NOTIFICATION_OPENED, tap);

        assertEquals(Uri.parse("cca://user/42"), mainScreenLink());
    }

    /** A tapped Huawei notification that carries no link opens the main screen as it is. */
    @Test
    public void aTappedHuaweiNotificationWithoutALinkOpensTheMainScreen() {
        new HuaWeiPushReceiver().onEvent(RuntimeEnvironment.getApplication(), PushReceiver.Event.NOTIFICATION_OPENED, new Bundle());

        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Flags.STATUS_NONE, main.getIntExtra("showWhatCard", -1));
    }

    /**
     * A tapped Umeng call notice (its custom field a call pass-through) opens the main
     * screen on the call link, which the main screen dispatches to the waiting call's seq.
     */
    @Test
    public void aTappedUmengCallNoticeOpensTheMainScreenOnTheCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system creates MessagePushService for the app's bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessagePushService.class),
                Robolectric.buildService(MessagePushService.class).create().get().onBind(new Intent()));
        // The tap brings the app to the front.
        Robolectric.buildActivity(NotifyClickActivity.class).setup();
        JSONObject push = new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("custom", "{\"sendTime\":1700000000001}"));

        ((UmengNotificationClickHandler) PushAgent.getInstance(app).getNotificationClickHandler())
                .dealWithCustomAction(app, new UMessage(push));

        Intent main = mainScreenOnALink();
        assertEquals(Uri.parse("cca://turn/call?id=1700000000001"), main.getParcelableExtra("URI"));
        // The router skips a link that comes within a second of the one before (an earlier test's).
        ReflectionHelpers.setStaticField(UriTurnRouter.class, "lastHandledMillis", 0L);
        Robolectric.buildActivity(MainActivity.class, main).create();
        assertEquals(1700000000001L, OfflineCallManager.getInstance().getPassThroughSeq());
    }

    /** Rotating the only started screen tells no return to the foreground. */
    @Test
    public void aRotatedScreenIsNoReturnToTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessagePushService.class),
                Robolectric.buildService(MessagePushService.class).create().get().onBind(new Intent()));
        org.robolectric.android.controller.ActivityController<android.app.Activity> screen =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        shadowOf(app).clearBroadcastIntents();
        screen.recreate();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals("com.syralia.messager.action.APP_ON_FOREGROUND", sent.getAction());
        }
    }

    /**
     * The first commit's PendingIntents (alarms, the foreground notification) pass no mutability
     * flag, which Android 12+ refuses from apps targeting 31 or more: the app targets the level
     * that code was written for.
     */
    @Test
    public void theAppTargetsTheLevelItsPendingIntentsWereWrittenFor() {
        assertEquals(30, RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);
    }

    /** A tapped vendor-channel push whose custom field is a call pass-through opens the call link. */
    @Test
    public void aTappedCallPushOpensTheMainScreenOnTheCall() {
        NotifyClickActivity activity = Robolectric.buildActivity(NotifyClickActivity.class).create().get();

        activity.onMessage(new Intent().putExtra("body",
                "{\"custom\":\"{\\\"sendTime\\\":1700000000000}\"}"));

        assertEquals(Uri.parse("cca://turn/call?id=1700000000000"), mainScreenLink());
    }

    /** A tapped call push opens the main screen on the call last, not again on its first card. */
    @Test
    public void aTappedCallPushLeavesTheMainScreenOnTheCall() {
        NotifyClickActivity activity = Robolectric.buildActivity(NotifyClickActivity.class).create().get();

        activity.onMessage(new Intent().putExtra("body", "{\"custom\":\"{\\\"sendTime\\\":1700000000002}\"}"));

        ShadowLooper.idleMainLooper();
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("cca://turn/call?id=1700000000002"), last.getParcelableExtra("URI"));
    }

    /**
     * A signed-in start shows no toast from the push library: the manifest has the components and
     * permissions its start check looks for, and the common library is one that takes this push
     * library (common 9.x toasts at its first init that it needs push 6.2.0 or later).
     */
    @Test
    public void theSignedInStartShowsNoPushLibraryToast() {
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
    }

    /** The file authority the app gives its media library at start is one the app serves. */
    @Test
    public void theMediaFileAuthorityIsServed() {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "shot.png");

        Uri uri = FileProvider.getUriForFile(app, CacheConfig.INSTANCE.getAuthority(), shot);

        assertEquals("content://com.syralia.cca.fileprovider/cache/shot.png", uri.toString());
    }

    /** A hang-up push after a background offer (which clears the dial token) ends the pushed call and replaces its notice. */
    @Test
    public void aHangUpPushAfterABackgroundOfferEndsTheCall() {
        OfflineCallManager calls = OfflineCallManager.getInstance();
        calls.setPassThroughSeq(1700000000002L);
        calls.setToken(null);
        PassThroughMessage hangUp = new PassThroughMessage();
        hangUp.setMessageType(5);
        hangUp.setPayload("Call ended");

        calls.onPassThroughMessage(hangUp, null);

        assertEquals(0, calls.getPassThroughSeq());
        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) 1700000000002L);
        assertEquals("Call ended", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
