package com.syralia.cca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.mvp.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app as the manifest starts it: SyraliaApplication and the notification entry points. */
@RunWith(RobolectricTestRunner.class)
public class SyraliaApplicationTest {

    @Rule
    public SignedInBackend backend = new SignedInBackend();

    /** The link of the first main-screen start that carries one. */
    private static Uri mainScreenLink() {
        ShadowLooper.idleMainLooper();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(intent.getComponent().getClassName()) && intent.hasExtra("URI")) {
                return intent.getParcelableExtra("URI");
            }
        }
        throw new AssertionError("the main screen was not opened on a link");
    }

    /** APP-01: the started app routes a notification click (EventCenter 999998) to the main screen on its link. */
    @Test
    public void theStartedAppOpensTheMainScreenOnAClickedNotificationsLink() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SyraliaApplication);

        EventCenter.post(999998, "\"cca://user/42\"");

        assertEquals(Uri.parse("cca://user/42"), mainScreenLink());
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

    /** APP-03: a tapped vendor-channel push whose custom field is a call pass-through opens the call link. */
    @Test
    public void aTappedCallPushOpensTheMainScreenOnTheCall() {
        NotifyClickActivity activity = Robolectric.buildActivity(NotifyClickActivity.class).create().get();

        activity.onMessage(new Intent().putExtra("body",
                "{\"custom\":\"{\\\"sendTime\\\":1700000000000}\"}"));

        assertEquals(Uri.parse("cca://call/1700000000000"), mainScreenLink());
    }
}
