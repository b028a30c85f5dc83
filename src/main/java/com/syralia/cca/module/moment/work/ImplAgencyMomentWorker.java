/*
 * Queues background publishing of a moment draft that arrives as JSON and is keyed by a time flag.
 * scheduleWork records the draft through MomentDraftStore.addFailedDraft and then enqueues
 * PublishWork with the JSON and the flag as input. The callback clears the flag from the pending
 * list once the work reaches a finished state.
 */
package com.syralia.cca.module.moment.work;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.BaseImplWorker;
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.utils.MomentDraftStore;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Moment/agency_worker")
public class ImplAgencyMomentWorker extends BaseImplWorker {

    /**
     * Holds time flags whose work is queued and not yet finished; used to ignore a second call for
     * the same draft.
     */
    private List<Long> pendingTimeFlags = new ArrayList<>();

    @Override
    public void scheduleWork(String originJson, final long timeFlag) {
        if (pendingTimeFlags.contains(timeFlag)) return;
        pendingTimeFlags.add(timeFlag);

        // The draft is stored under the flag's string form before the work is enqueued.
        MomentDraftStore.addFailedDraft(BaseApplication.getAppContext(), String.valueOf(timeFlag), originJson);

        Data input = new Data.Builder()
                .putString("draftStr", originJson)
                .putLong("timeFlag", timeFlag)
                .build();
        enqueueUniqueWork(PublishWork.class,
                null,
                input, ExistingWorkPolicy.APPEND_OR_REPLACE, new WorkInfoCallback() {
                    @Override
                    public void onWorkInfo(WorkInfo workInfo) {
                        if (workInfo != null) {
                            WorkInfo.State state = workInfo.getState();
                            // Finished covers succeeded, failed and cancelled, so the same flag
                            // can be scheduled again after any outcome.
                            if (state.isFinished()) {
                                pendingTimeFlags.remove(timeFlag);
                            }
                        }
                    }
                });
    }
}
