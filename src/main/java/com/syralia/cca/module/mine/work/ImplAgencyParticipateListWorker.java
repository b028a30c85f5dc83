/*
 * A router-registered entry that queues DownloadParticipateListWorker with a type name and
 * download URL. It can also cancel all such downloads by that worker's class.
 */
package com.syralia.cca.module.mine.work;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.BaseImplWorker;

@Route(path = "/Event/participate_list")
public class ImplAgencyParticipateListWorker extends BaseImplWorker {

    @Override
    public void updateParticipantList(String containTypeName, String downLoadUrl) {
        Data data = new Data.Builder()
                .putString("worker_out_name_illicit", containTypeName)
                .putString("worker_param_url", downLoadUrl)
                .build();
        // Appending the current millis gives each call its own unique name, so KEEP usually lets a
        // new download queue. Two calls in the same millisecond share a name, and under KEEP the
        // second one is dropped.
        long l = System.currentTimeMillis();
        enqueueUniqueWork(DownloadParticipateListWorker.class, "ParticipateList" + l, data, ExistingWorkPolicy.KEEP, null);
    }

    @Override
    public void cancelSkinWork() {
        cancelAllWorkByTag2(DownloadParticipateListWorker.class);
    }
}
