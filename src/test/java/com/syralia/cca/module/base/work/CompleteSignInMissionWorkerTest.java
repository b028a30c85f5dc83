/*
 * Runs CompleteSignInMissionWorker through its Kotlin companion's enqueue, waits for it to finish,
 * and checks that the work succeeded and that its output holds the server's reply as JSON under
 * the DATA key.
 */
package com.syralia.cca.module.base.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.work.WorkInfo;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.bean.response.CompleteSignInMissionResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily sign-in mission is reported and the server's reward comes back as output. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class CompleteSignInMissionWorkerTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void signInMissionAnswerIsTheWorkOutput() throws Exception {
        // Companion is the Kotlin companion object that holds enqueue; 3L is the value passed to
        // it.
        WorkInfo info = SignedInBackend.awaitFinished(CompleteSignInMissionWorker.Companion.enqueue(3L));

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // The reward is stored as a JSON string, so it is parsed back into the response type; a
        // missing key or bad JSON would leave reward null.
        CompleteSignInMissionResponse reward = JsonUtil.fromJson(info.getOutputData().getString("DATA"),
                CompleteSignInMissionResponse.class);
        assertNotNull(reward);
    }
}
