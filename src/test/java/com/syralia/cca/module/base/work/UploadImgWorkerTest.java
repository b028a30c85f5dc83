/*
 * Runs UploadImgWorker on request data built the way the profile screen queues it. The upload
 * helper enqueues the request on the Robolectric application's WorkManager and waits through its
 * LiveData until the work finishes. On success the output carries a success flag and a JSON list
 * that pairs each local path with its presigned put URL. The test then reads back what the backend
 * received at that URL.
 */
package com.syralia.cca.module.base.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.bean.ImagePreUploadUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Images are uploaded to the presigned URLs the server hands out, and the job outputs
 * each local path with its URLs (as the profile screen queues it: url, path, param, hasErrToast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class UploadImgWorkerTest {

    /**
     * Hands out the presigned URLs and stores what is put to them.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /**
     * All four input keys are set on every call, so only the paths vary between tests.
     */
    private WorkInfo upload(String... paths) throws Exception {
        // Built directly, not through a worker helper, so the test controls the exact input keys.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadImgWorker.class)
                .setInputData(new Data.Builder()
                        .putString("url", "/v1/attachments/user/profile/picture")
                        .putStringArray("path", paths)
                        .putBoolean("hasErrToast", false)
                        .putString("param", "{}")
                        .build())
                .build();
        // The WorkManager instance is taken from the Robolectric application context.
        WorkManager manager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.enqueue(request);
        // Waits on the request's own LiveData until the work is finished.
        return SignedInBackend.awaitFinished(manager.getWorkInfoByIdLiveData(request.getId()));
    }

    @Test
    public void imageIsUploadedToItsPresignedUrlAndListedInTheOutput() throws Exception {
        // A real file on disk, because the worker reads the image from its path.
        File image = File.createTempFile("avatar", ".jpg");
        byte[] bytes = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(image.toPath(), bytes);

        WorkInfo info = upload(image.getAbsolutePath());

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // A default of false makes a missing flag fail the check.
        assertTrue(info.getOutputData().getBoolean("worker_out_is_success", false));
        // The output lists each uploaded image as JSON, parsed here into ImagePreUploadUrl
        // entries.
        List<ImagePreUploadUrl> uploaded = JsonUtil.fromJsonList(info.getOutputData().getString("worker_out_data"),
                ImagePreUploadUrl.class);
        assertEquals(1, uploaded.size());
        assertEquals(image.getAbsolutePath(), uploaded.get(0).path);
        // Reading the file back from the backend at the put URL shows that the exact bytes were
        // uploaded there.
        assertArrayEquals(bytes, SignedInBackend.getFile(uploaded.get(0).putUrl));
    }

    @Test
    public void withoutPathsTheJobFails() throws Exception {
        // The cast makes the varargs parameter itself null rather than an array holding one null,
        // so the path key receives no array.
        assertEquals(WorkInfo.State.FAILED, upload((String[]) null).getState());
    }
}
