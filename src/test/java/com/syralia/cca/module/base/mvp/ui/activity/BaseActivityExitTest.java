/*
 * Checks two BaseActivity behaviours through minimal subclasses built by Robolectric. A local
 * "action_exit" broadcast finishes each screen still alive, while other actions and destroyed
 * screens are left alone. On a list page that picks users, tapping one avatar drops only that
 * user. Screen adds nothing of its own, so the exit behaviour tested comes from BaseActivity, and
 * PickScreen supplies only an adapter whose selected keys the test reads. Each broadcast goes
 * through sendLocal, which drains the main looper so receivers have run before the assertions.
 */
package com.syralia.cca.module.base.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.widget.CursorKtlAdapter;
import com.syralia.cca.module.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.syralia.cca.module.base.BaseTestApp;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;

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
            // The module's frame layout gives setup() a real layout to inflate.
            return R.layout.base_activity_framelayout;
        }

        @Override
        public void onCreate2(Bundle savedInstanceState) {
        }
    }

    /** A list page whose rows can be picked, with the picked users' avatars in the toolbar. */
    public static class PickScreen extends BaseListInSearchKtActivity<String> {
        /**
         * Reads each item from cursor column 1 and binds nothing; the avatar test reads only
         * getSelectedKeys from it, and package visibility lets the test reach it.
         */
        final CursorKtlAdapter<String, RecyclerView.ViewHolder> rows = new CursorKtlAdapter<String, RecyclerView.ViewHolder>() {
            @Override public String getItemFromCursor(Cursor cursor) { return cursor.getString(1); }
            @Override public int getItemLayoutId(int viewType) { return 0; }
            @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) { return new RecyclerView.ViewHolder(view) { }; }
            @Override public void bindItem(RecyclerView.ViewHolder holder, String item) { }
        };

        @Override
        protected CursorKtlAdapter<String, RecyclerView.ViewHolder> getAdapter() {
            // One adapter instance serves every call, so the keys the test reads are the ones the
            // page changes.
            return rows;
        }

        /**
         * Left empty, so the picks the test sees come from initAvatarHelper alone.
         */
        @Override
        protected void initData() {
        }
    }

    /**
     * LocalBroadcastManager.sendBroadcast only queues delivery on the main thread; idling the
     * looper runs the receivers before the caller checks anything.
     */
    private static void sendLocal(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitBroadcastFinishesEveryOpenScreen() {
        // setup() takes each screen through create, start and resume, so both are open when the
        // broadcast is sent.
        Screen first = Robolectric.buildActivity(Screen.class).setup().get();
        Screen second = Robolectric.buildActivity(Screen.class).setup().get();

        sendLocal("action_exit");

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void otherLocalBroadcastsAndDestroyedScreensAreLeftAlone() {
        Screen open = Robolectric.buildActivity(Screen.class).setup().get();
        // This one is destroyed before any broadcast is sent.
        Screen closed = Robolectric.buildActivity(Screen.class).setup().pause().stop().destroy().get();

        sendLocal("action_other");
        assertFalse(open.isFinishing());

        // A destroyed screen unregistered its receiver: the exit broadcast reaches only the open one.
        sendLocal("action_exit");
        assertTrue(open.isFinishing());
        assertFalse(closed.isFinishing());
    }

    /** Tapping one of two picked avatars unpicks that user; the other stays in the toolbar. */
    @Test
    public void anUnpickedAvatarLeavesTheOtherPickedOnes() {
        PickScreen screen = Robolectric.buildActivity(PickScreen.class).setup().get();
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        screen.initAvatarHelper(Arrays.asList("2002", "3003"), () -> Unit.INSTANCE);
        LinearLayout avatars = screen.getToolbar().toolbarAvatarLl;

        // Child 0 is expected to be the avatar of "2002", the first key; idling runs work the
        // click posts.
        avatars.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("3003"), screen.rows.getSelectedKeys());
        assertEquals(1, avatars.getChildCount());
    }
}
