package com.syralia.cca.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.R;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.message.mvp.ui.activity.TransferMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen and the share entry, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public SignedInBackend backend = new SignedInBackend();

    /**
     * The signed-in user's profile row, as sign-in leaves it; the system creates MessagePushService
     * for the app's bind (the main screen's start checks the socket).
     */
    @Before
    public void signedInWithProfile() {
        User me = new User();
        me.setUserId(backend.userId);
        me.setNickName("Ann");
        AppDatabase.getUserRepo().insertUser(me);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MessagePushService.class),
                Robolectric.buildService(MessagePushService.class).create().get().onBind(new Intent()));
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

    /** APP-02: the main screen shows the home, chat, people and mine tabs and opens the one asked for. */
    @Test
    public void theMainScreenShowsFourTabsAndOpensTheOneAskedFor() {
        RouteNavigator.openMainTab(MainActivity.TAB_PEOPLE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStart(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        TabLayout tabs = main.findViewById(R.id.bottomContainer).findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(MainActivity.TAB_PEOPLE, ((ViewPager2) main.findViewById(R.id.pager)).getCurrentItem());
    }

    /** APP-04: text shared from another app is shown, and forwarding it goes through the main screen to the transfer screen. */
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
}
