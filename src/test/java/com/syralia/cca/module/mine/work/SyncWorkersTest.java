/*
 * Runs two of the sign-in sync workers on their own through WorkManager and checks their effects.
 * SyncMySettingWorker must store settings changed on another device and apply the chosen message
 * tone. SyncProfessionWorker must keep the profession list so it can still be loaded after the
 * back-end is stopped. run enqueues one request and idles until WorkManager reports it finished,
 * then returns its final WorkInfo.
 */
package com.syralia.cca.module.mine.work;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.module.base.repository.ProfessionRepository;
import com.syralia.cca.module.base.util.user_update.UserHelper;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The sign-in sync chain's mine workers: my settings, the profession list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class SyncWorkersTest {

    @Rule
    public final MineRig rig = new MineRig();

    private static WorkInfo run(Class<? extends ListenableWorker> worker) {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager.getInstance(app()).enqueue(request);
        // isFinished is true for succeeded, failed and cancelled alike. A failed worker therefore
        // ends the wait and shows up in the state assertion instead of hanging.
        idleUntil(() -> infoOf(request).getState().isFinished());
        return infoOf(request);
    }

    private static WorkInfo infoOf(OneTimeWorkRequest request) {
        try {
            // get() throws checked exceptions. Wrapping them lets the wait lambda call this method
            // and makes a failed lookup fail the test.
            return WorkManager.getInstance(app()).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mySettingsFromAnotherDeviceAreSavedAndTheirTonesApplied() {
        // another of my devices changed my settings
        new UserHelper(null).updateMySetting(
                "{\"normalMsgNotifyAudioFile\":\"completion\",\"enableStrangerQuickChat\":true}", null);
        // Idling runs whatever updateMySetting queued before the sync worker is started.
        idle();

        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncMySettingWorker.class).getState());

        // "completion" is the tone name sent in normalMsgNotifyAudioFile above.
        assertEquals("completion", RingtoneManager.getInstance().getMessageRingtone(app(), rig.userId));
        assertTrue(AppDatabase.userDao().getUser(rig.userId).getUserSetting().enableStrangerQuickChat);
    }

    @Test
    public void professionsAreFetchedAndKept() {
        BackendStandIn.put("basic/profession", "{\"name\":\"Engineer\"}");
        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncProfessionWorker.class).getState());

        // With the back-end stopped, the names collected below can only come from what the worker
        // kept.
        BackendStandIn.stop();
        List<String> names = new ArrayList<>();
        ProfessionRepository.INSTANCE.loadProfessions(list -> {
            for (ProfessionInfo info : list) {
                names.add(info.getName());
            }
        });
        assertTrue(names.contains("Engineer"));
    }
}
