/*
 * A router-registered entry for skin work. It queues DownloadSkinWorker jobs keyed by download id
 * and queues UseSkinWorker with a skin id. It can also cancel all skin downloads by worker class.
 */
package com.syralia.cca.module.mine.work;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.BaseImplWorker;
import com.syralia.cca.lib.agency.work.callback.ProgressCallback;

@Route(path = "/Mine/skin_worker")
public class ImplAgencySkinWorker extends BaseImplWorker {
    @Override
    public void cancelSkinWork() {
        cancelAllWorkByTag2(DownloadSkinWorker.class);
    }

    @Override
    public void cancelSkinWorkById(long skinId) {
        // The single unique name "useSkin" with REPLACE keeps only the latest request, so an
        // earlier one still pending is replaced.
        enqueueUniqueWork(UseSkinWorker.class, "useSkin", new Data.Builder()
                .putLong("worker_param_id", skinId)
                .build(), ExistingWorkPolicy.REPLACE, null);
    }

    @Override
    public void observeSkinProgress(long id, String url, String md5FileName, int skinId, ProgressCallback progressCallback) {
        Data data = new Data.Builder()
                .putLong("worker_param_id", id)
                .putString("worker_param_url", url)
                .putString("worker_param_md5", md5FileName)
                .putInt("worker_param_position", skinId)
                .build();
        // The name "skin_" + id with KEEP means a repeated request for the same id reuses the
        // queued or running job, so asking for skin_7 twice gives one download. The progress
        // callback goes to the base class along with the work.
        enqueueUniqueWork(DownloadSkinWorker.class, "skin_" + id, data, ExistingWorkPolicy.KEEP, progressCallback);
    }
}
