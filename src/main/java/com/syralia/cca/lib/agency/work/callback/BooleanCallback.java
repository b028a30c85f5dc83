package com.syralia.cca.lib.agency.work.callback;

import androidx.work.WorkInfo;

/**
 * Gets whether the finished work succeeded (WorkerParams.OUT_IS_SUCCESS).
 */
public interface BooleanCallback extends WorkInfoCallback {

    void onResult(boolean success);

    @Override
    default void onWorkInfo(WorkInfo workInfo) {
    }
}
