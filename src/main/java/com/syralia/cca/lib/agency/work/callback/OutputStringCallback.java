package com.syralia.cca.lib.agency.work.callback;

import androidx.work.WorkInfo;

/**
 * Gets the finished work's string output (WorkerParams.OUT_DATA).
 */
public interface OutputStringCallback extends WorkInfoCallback {

    void onOutputString(String output);

    @Override
    default void onWorkInfo(WorkInfo workInfo) {
    }
}
