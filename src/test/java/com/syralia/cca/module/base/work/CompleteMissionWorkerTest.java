/*
 * Checks that CompleteMissionWorker jobs end in SUCCEEDED when the rule's backend answers and in
 * FAILED when it is stopped. Each test enqueues through one of the worker's static helpers and
 * blocks in SignedInBackend.awaitFinished until the work reaches a finished state.
 */
package com.syralia.cca.module.base.work;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A completed mission is reported to the server by a background job. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class CompleteMissionWorkerTest {

    /**
     * Provides the signed-in session and the running backend that the worker reports to.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void missionReportReachesTheServerAndTheWorkSucceeds() throws Exception {
        // Waits until the work has finished, so the state read below is final and not a running
        // state.
        WorkInfo info = SignedInBackend.awaitFinished(
                CompleteMissionWorker.enqueueWithTask(CompleteMissionWorker.MEET_YOU_PRIVATE_CHAT_TASK, "peer-1"));

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
    }

    @Test
    public void anUnreachableServerFailsTheWork() throws Exception {
        // Stopping the backend before enqueueing means the report request cannot connect.
        BackendStandIn.stop();

        // Enqueued by mission id rather than by task name and peer, the other entry point this
        // worker offers.
        WorkInfo info = SignedInBackend.awaitFinished(CompleteMissionWorker.enqueueWithId(7L));

        assertEquals(WorkInfo.State.FAILED, info.getState());
    }
}
