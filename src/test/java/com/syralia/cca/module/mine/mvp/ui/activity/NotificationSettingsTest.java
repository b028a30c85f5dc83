/*
 * Tests the notification screen, NoteActivity, and its two tone pickers against the user's
 * UserSetting in the database. withSetting gives the user a fresh setting first, and setting()
 * rereads it from the DAO after each action, so assertions see what was stored. The switch test
 * drives the lifecycle through an ActivityController because the value is written only when the
 * screen closes.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Notification switches, call ringtone, message tone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class NotificationSettingsTest {

    @Rule
    public final MineRig rig = new MineRig();

    /**
     * Reads the user from the DAO on every call, so each assertion sees the latest stored setting.
     */
    private UserSetting setting() {
        return AppDatabase.userDao().getUser(rig.userId).getUserSetting();
    }

    /**
     * Replaces any existing setting with a new one that has notify-on-closed on, and saves it
     * before a screen opens so the screen loads it.
     */
    private void withSetting() {
        User user = AppDatabase.userDao().getUser(rig.userId);
        UserSetting setting = new UserSetting();
        setting.enableNotifyOnClosed = true;
        user.setUserSetting(setting);
        AppDatabase.userDao().update(user);
    }

    @Test
    public void aSwitchChangedIsSavedWhenTheScreenCloses() {
        withSetting();
        NoteActivity.start(host());
        // Built through an ActivityController instead of open so the test can later pause, stop
        // and destroy the screen.
        ActivityController<NoteActivity> screen = Robolectric.buildActivity(NoteActivity.class, nextStarted()).setup();
        idle();

        Touch.tapSwitch(screen.get(), screen.get().getString(com.syralia.cca.R.string.mine_note_shake_open));
        // The switch's change is only saved as the screen closes, so the lifecycle is run to
        // destroy, and posted work is idled, before the check.
        screen.pause().stop().destroy();
        idle();

        assertTrue(setting().enableVibrateOnRunning);
    }

    @Test
    public void callRingtonePickedIsKeptAndSent() {
        withSetting();
        NoteActivity.start(host());
        NoteActivity note = open(NoteActivity.class);
        Touch.tap(note, note.getString(R.string.mine_call_tone));
        CallRingtoneOptionActivity picker = open(CallRingtoneOptionActivity.class);
        // The picker plays the tone it is given; Robolectric's media player shadow needs media
        // info, here 1000 ms, registered for the raw resource's URI.
        int stairs = com.syralia.utils.ResourceUtils.getRawId(app(), "stairs");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app(),
                        android.net.Uri.parse("android.resource://" + app().getPackageName() + "/" + stairs)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));

        // Row index 1 is expected to be the stairs tone.
        tapRow(picker, 1);

        // The pick is kept per user by RingtoneManager and also written into avMsgNotifyAudioFile
        // on the setting.
        assertEquals("stairs", RingtoneManager.getInstance().getCallRingtone(app(), rig.userId));
        assertEquals("stairs", setting().avMsgNotifyAudioFile);
    }

    @Test
    public void messageTonePickedIsKeptAndSent() {
        withSetting();
        NoteActivity.start(host());
        NoteActivity note = open(NoteActivity.class);
        Touch.tap(note, note.getString(R.string.mine_message_tone));
        MessageRingtoneOptionActivity picker = open(MessageRingtoneOptionActivity.class);

        // Row index 2 is expected to be the completion tone; no media info is registered for it
        // here.
        tapRow(picker, 2);

        assertEquals("completion", RingtoneManager.getInstance().getMessageRingtone(app(), rig.userId));
        assertEquals("completion", setting().normalMsgNotifyAudioFile);
    }
}
