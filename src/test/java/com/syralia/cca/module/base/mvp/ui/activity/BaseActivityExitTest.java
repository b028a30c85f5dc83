package com.syralia.cca.module.base.mvp.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.module.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.syralia.cca.module.base.BaseTestApp;

/** The local "action_exit" broadcast (sent on logout) finishes every open BaseActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class BaseActivityExitTest {

    /** A screen of the app: every screen extends BaseActivity. */
    public static class Screen extends BaseActivity<ListContract.BasePresenter2<?, ?>> {
        @Override
        public String getPageName() {
            return "Screen";
        }

        @Override
        public int getLayoutId() {
            return R.layout.base_activity_framelayout;
        }

        @Override
        public void onCreate2(Bundle savedInstanceState) {
        }
    }

    private static void sendLocal(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitBroadcastFinishesEveryOpenScreen() {
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();

        sendLocal("action_exit");

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void otherLocalBroadcastsAndDestroyedScreensAreLeftAlone() {
        Screen open = Robolectric.buildActivity(Screen.class).setup().get();
        Screen closed = Robolectric.buildActivity(Screen.class).setup().pause().stop().destroy().get();

        sendLocal("action_other");
        assertFalse(open.isFinishing());

        // A destroyed screen unregistered its receiver: the exit broadcast reaches only the open one.
        sendLocal("action_exit");
        assertTrue(open.isFinishing());
        assertFalse(closed.isFinishing());
    }
}
