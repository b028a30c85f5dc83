/*
 * Runs mine's work through AgencyWorkerRouter with callbacks, against SignedInBackend's signed-in
 * server. One test uploads a picture and reads the uploaded bytes back through the address the
 * worker reports. Another serves a zipped skin with its MD5 and expects it downloaded, checked and
 * unpacked under the skin's id. A third reports a skin as in use and reads the skin list back from
 * the server. The first two receive results on callbacks, so they hold them in an AtomicReference
 * and idle until it is set.
 */
package com.syralia.cca.module.mine.work;

import static org.junit.Assert.*;
import static com.syralia.cca.module.base.SignedInBackend.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Data;

import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.agency.work.callback.ProgressCallback;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.bean.ImagePreUploadUrl;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.api.MineApiHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Mine's work as other parts ask for it through AgencyWorkerRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class MineAgencyWorkTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test // A picture is uploaded the way the profile screen asks for it
    public void aPictureIsUploadedForTheCaller() throws Exception {
        File picture = File.createTempFile("avatar", ".jpg");
        // Four bytes are enough, because the test only checks that the same bytes reach the
        // server, not that they form an image.
        Files.write(picture.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        AtomicReference<Data> out = new AtomicReference<>();

        AgencyWorkerRouter.runMineWork(new WorkCallback() {
            @Override
            public void onOutput(Data data) {
                out.set(data);
            }
        }, "/v1/attachments/user/profile/picture", "", false, picture.getAbsolutePath());
        // out stays null until onOutput runs, so the wait ends on the first output the work
        // delivers.
        idleUntil(() -> out.get() != null);

        assertTrue(out.get().getBoolean("worker_out_is_success", false));
        // worker_out_data holds a JSON list. Its first entry's putUrl is where the picture was
        // sent, and the server's copy there must match the file.
        ImagePreUploadUrl uploaded = JsonUtil.fromJsonList(out.get().getString("worker_out_data"), ImagePreUploadUrl.class).get(0);
        assertArrayEquals("jpeg".getBytes(StandardCharsets.UTF_8), SignedInBackend.getFile(uploaded.putUrl));
    }

    @Test
    public void aSkinIsDownloadedCheckedAndUnzipped() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip is built in memory so the same bytes feed both the served file and the MD5 given
        // to the router.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("skin.json"));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // putFile returns the address the download is then made from.
        String url = backend.putFile("skin9.zip", bytes.toByteArray());
        AtomicReference<Boolean> done = new AtomicReference<>();

        AgencyWorkerRouter.observeSkinProgress(9, url, Md5Utils.md5(bytes.toByteArray()), 2, new ProgressCallback() {
            @Override
            public void onProgress(long id, int progress, int position) {
            }

            @Override
            public void onComplete(long id, boolean success, int position) {
                // A wrong id or position stores false instead of leaving null. The wait below
                // still ends, and the assertion reports the failure.
                done.set(success && id == 9 && position == 2);
            }
        });
        idleUntil(() -> done.get() != null);

        assertEquals(Boolean.TRUE, done.get());
        // The skin is unpacked into a directory named by its id, 9 here.
        assertTrue(new File(StorageManager.CacheDirectory.getUnzipDir(), "9/skin.json").isFile());
    }

    @Test // The skin chosen is reported to the server as in use
    public void theSkinInUseIsToldToTheServer() throws Exception {
        AgencyWorkerRouter.cancelSkinWorkById(7);
        // Running the main looper lets the report of skin 7 reach the server before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The first skin in the list read back must be the one just reported.
        assertEquals(7, MineApiHolder.getMineApi().listSkins(10, "0").blockingFirst().getData().getList().get(0).getId());
    }
}
