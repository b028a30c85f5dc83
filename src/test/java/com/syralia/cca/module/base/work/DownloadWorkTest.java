/*
 * Checks that DownloadWork fetches a file served by the rule's backend into StorageManager's
 * download folder. A download with no md5 must succeed and write identical bytes. When the given
 * md5 does not match, the file must not be left and the work must be scheduled again.
 */
package com.syralia.cca.module.base.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.WorkInfo;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.manager.StorageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A queued download job fetches one file into the download folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class DownloadWorkTest {

    /**
     * Serves the files that the downloads fetch and keeps the session signed in.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /**
     * Known bytes, so the written file can be compared byte for byte.
     */
    private final byte[] content = "a word animation".getBytes(StandardCharsets.UTF_8);

    @Test
    public void queuedDownloadWritesTheFile() throws Exception {
        // putFile returns the URL at which the backend serves these bytes.
        String url = backend.putFile("anim.json", content);

        // The last argument is null, so no md5 is passed for this download.
        WorkInfo info = SignedInBackend.awaitFinished(DownloadWork.enqueueDownload(url, "anim.json", "", 0, null));

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        File file = new File(StorageManager.getDownloadDir(), "anim.json");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFileWhoseMd5DoesNotMatchIsDroppedAndTheJobRetried() throws Exception {
        String url = backend.putFile("anim2.json", content);

        // A retried job goes back to ENQUEUED instead of finishing, so awaitFinished would never
        // return; this waits for at least one run followed by a return to the queue.
        WorkInfo info = SignedInBackend.await(DownloadWork.enqueueDownload(url, "anim2.json", "", 0, "0123456789abcdef0123456789abcdef"),
                work -> work.getRunAttemptCount() >= 1 && work.getState() == WorkInfo.State.ENQUEUED);

        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        // The downloaded file whose md5 failed must not remain under its target name.
        assertFalse(new File(StorageManager.getDownloadDir(), "anim2.json").exists());
    }
}
