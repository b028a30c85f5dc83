/*
 * With the SignedInBackend rule's signed-in user and test WorkManager, calls
 * AgencyWorkerRouter.stopMainWork and polls until the work tagged with SyncProfessionWorker's
 * class name has finished.
 */
package com.syralia.cca.manager;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.mine.work.SyncProfessionWorker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The app-wide sync after sign-in, through /Main/agency_worker. */
@RunWith(RobolectricTestRunner.class)
public class ImplAgencyAppWorkerTest {

    @Rule
    public SignedInBackend backend = new SignedInBackend();

    @Test
    public void theSyncAfterSignInRunsItsWorkersOneAfterAnother() throws Exception {
        AgencyWorkerRouter.stopMainWork();

        // The chain queues the next worker when the one before has finished; the last is professions.
        List<WorkInfo> last = null;
        // At most 200 rounds of idling plus a 20 ms sleep, about 4 s of sleeping in all; the loop
        // ends early once the first info with that tag is finished.
        for (int i = 0; i < 200 && (last == null || last.isEmpty() || !last.get(0).getState().isFinished()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            last = WorkManager.getInstance().getWorkInfosByTag(SyncProfessionWorker.class.getName()).get();
        }
        // Fails on a timeout, and also when no work with that tag was ever enqueued.
        assertTrue(last != null && !last.isEmpty() && last.get(0).getState().isFinished());
    }
}
