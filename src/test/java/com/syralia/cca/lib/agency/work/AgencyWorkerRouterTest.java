package com.syralia.cca.lib.agency.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syralia.cca.lib.agency.TestRoutes;
import com.syralia.cca.lib.agency.work.callback.ProgressCallback;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Module work started the way screens start it: a static call on AgencyWorkerRouter reaches the
 * module's worker provider, which enqueues the work, and the caller's callback hears the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgencyWorkerRouterTest {

    /**
     * Static and cleared in setUp, since callbacks from every test append here.
     */
    static final List<String> results = new ArrayList<>();

    /** A download of one list item: it reports its id and position back, as skin downloads do. */
    public static class ItemDownloadWorker extends Worker {
        public ItemDownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            Data input = getInputData();
            // Missing keys read as 0; the test passes id 42 and position 3, so the output carries
            // 42, 3 and success true.
            return Result.success(new Data.Builder()
                    .putLong(WorkerParams.PARAM_ID, input.getLong(WorkerParams.PARAM_ID, 0))
                    .putInt(WorkerParams.PARAM_POSITION, input.getInt(WorkerParams.PARAM_POSITION, 0))
                    .putBoolean(WorkerParams.OUT_IS_SUCCESS, true)
                    .build());
        }
    }

    /** Echoes its input as output, like the mine module's update workers. */
    public static class EchoWorker extends Worker {
        public EchoWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Output equals input, so the callback sees the url and args the provider packed.
            return Result.success(getInputData());
        }
    }

    /** Stands in for the mine module's providers at /Mine/skin_worker and /Mine/agency_worker. */
    public static class MineWorkers extends BaseImplWorker {
        @Override
        public void observeSkinProgress(long id, String url, String md5, int position, ProgressCallback callback) {
            Data data = new Data.Builder()
                    .putLong(WorkerParams.PARAM_ID, id)
                    .putInt(WorkerParams.PARAM_POSITION, position)
                    .build();
            // The unique name is skin_42 for id 42; KEEP leaves an unfinished work of that name in
            // place instead of queuing a second one.
            enqueueUniqueWork(ItemDownloadWorker.class, "skin_" + id, data, ExistingWorkPolicy.KEEP, callback);
        }

        @Override
        public void runMineWork(WorkCallback callback, String url, String path, boolean async, String... args) {
            Data data = new Data.Builder().putString("url", url).putStringArray("args", args).build();
            // The url is the unique name, and REPLACE cancels an unfinished work of that name and
            // queues this one.
            enqueueUniqueWork(EchoWorker.class, url, data, ExistingWorkPolicy.REPLACE, callback);
        }
    }

    @Before
    public void setUp() {
        results.clear();
        Context context = RuntimeEnvironment.getApplication();
        // With the synchronous executor, work runs during enqueue, so the tests need not wait on
        // other threads.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        TestRoutes.provide("/Mine/skin_worker", MineWorkers.class);
        // Both paths map to the same class, so either route reaches MineWorkers.
        TestRoutes.provide("/Mine/agency_worker", MineWorkers.class);
    }

    @Test
    public void downloadProgressReachesTheListItem() {
        AgencyWorkerRouter.observeSkinProgress(42L, "http://127.0.0.1/skin.zip", "md5", 3, new ProgressCallback() {
            @Override
            public void onProgress(long id, int progress, int position) {
                results.add("progress " + id + " " + progress);
            }

            @Override
            public void onComplete(long id, boolean success, int position) {
                results.add("complete " + id + " " + success + " " + position);
            }
        });
        // Runs on the main thread whatever the finished work posted for the callback.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the completion is expected: ItemDownloadWorker reports no progress, and its result
        // carries id 42, success true and position 3.
        assertEquals(List.of("complete 42 true 3"), results);
    }

    @Test
    public void workOutputReachesTheHandlerTheCallbackNames() {
        AgencyWorkerRouter.runMineWork(new WorkCallback() {
            @Override
            public void onResult(Data data) {
                results.add("result " + data.getString("url") + " " + String.join(",", data.getStringArray("args")));
            }
        }, "/v1/users/profile", "", true, "nickname", "Lida");
        // The two args, nickname and Lida, come back in order and are joined as nickname,Lida.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("result /v1/users/profile nickname,Lida"), results);
    }
}
