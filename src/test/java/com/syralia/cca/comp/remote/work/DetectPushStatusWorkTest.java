/*
 * Checks that the delayed status check, once its initial delay is forced as met, runs and brings
 * the socket up. The real server address is stored first and the push service hosted, so the work
 * has something to connect to. The work is found by a tag equal to DetectPushStatusWork's class
 * name, and its delay is released through the WorkManager test driver. The test then idles until
 * the rig reports a connection and the work has SUCCEEDED.
 */
package com.syralia.cca.comp.remote.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.remote.api.ServerApiHolder;
import com.syralia.cca.comp.remote.util.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The delayed status check (WorkManager) runs once its 5 s delay is met and sets the push
 * service up again, so the socket reconnects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DetectPushStatusWorkTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void delayedCheckReconnects() throws Exception {
        RemoteRig.signedIn("+85510000041", "Dara");
        new AppPreferences(RemoteRig.app()).putString("CONFIG_WEBSOCKET_SERVER",
                ServerApiHolder.getApi().fetchServerAddress().blockingFirst().getData());
        rig.hostPushService();

        DetectPushStatusWork.schedule(RemoteRig.app());
        List<WorkInfo> work = WorkManager.getInstance(RemoteRig.app())
                .getWorkInfosByTag(DetectPushStatusWork.class.getName()).get();
        // Exactly one entry means schedule enqueued the work once under that tag; the calls below
        // index that single entry.
        assertEquals(1, work.size());
        // Without setInitialDelayMet, the test driver keeps the work waiting on its delay, so it
        // would never run however long the test idled.
        WorkManagerTestInitHelper.getTestDriver(RemoteRig.app()).setInitialDelayMet(work.get(0).getId());
        rig.idleUntil(rig::connected);

        // The rig must report the socket connected once the work has run.
        assertTrue("socket reconnected", rig.connected());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(RemoteRig.app())
                .getWorkInfoById(work.get(0).getId()).get().getState());
    }
}
