package com.syralia.cca.lib.agency.work.callback;

import androidx.work.WorkInfo;

import com.syralia.cca.lib.base.logging.Logger;

/**
 * What a WorkCallback does with the WorkInfo updates before the result: the output itself reaches
 * it through onOutput once the work finished, so the intermediate states are only logged.
 */
public class WorkInfoHelper {

    public static void dispatch(WorkInfoCallback callback, WorkInfo workInfo) {
        if (workInfo != null) {
            Logger.debug(callback.getClass().getSimpleName() + ": work " + workInfo.getId() + " " + workInfo.getState());
        }
    }

    public static void handleWorkInfo(WorkInfoCallback callback, WorkInfo workInfo) {
        dispatch(callback, workInfo);
    }

    public static void onWorkInfoChanged(WorkInfoCallback callback, WorkInfo workInfo) {
        dispatch(callback, workInfo);
    }
}
