/*
 * Checks the editor tracker's item statistic by what it leaves in WorkManager under the statistics
 * worker's class-name tag: one test waits for that single work to finish and expects success, the
 * other expects no work at all for a category of 0. The works() probe is shared by both and is
 * read repeatedly rather than once.
 */
package com.syralia.cca.comp.mediaeditor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.cca.editor.tracking.EditorEventTracker;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** An editor's item statistic goes to the back-end through the statistics worker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class MediaStatisticsWorkTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /**
     * get() blocks on the query's future; filtering by the worker's class name keeps any other
     * work out of the count.
     */
    private static List<WorkInfo> works() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag(MediaStatisticsWork.class.getName()).get();
    }

    @Test
    public void itemStatisticIsReported() throws Exception {
        new EditorEventTracker().onItemStatistics(2, 42);

        // Polls for at most 10 seconds, idling the main looper and sleeping 20 ms per round, until
        // exactly one work exists and it is finished in any end state; the assertion below then
        // tells success from failure.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !(works().size() == 1 && works().get(0).getState().isFinished())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, works().get(0).getState());
    }

    @Test
    public void statisticsWithoutACategoryAreDropped() throws Exception {
        // A category of 0 is the dropped case; no idling is needed because nothing should ever be
        // enqueued.
        new EditorEventTracker().onItemStatistics(0, 42);
        assertTrue(works().isEmpty());
    }
}
