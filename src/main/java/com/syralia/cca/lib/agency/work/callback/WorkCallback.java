package com.syralia.cca.lib.agency.work.callback;

import androidx.work.Data;
import androidx.work.WorkInfo;

/**
 * Gets the output Data of the finished work (onOutput). Implementations name their handler
 * differently (onResult, onOutputData, onWorkData, onDataReceived, onWorkOutput); onOutput hands
 * the data to each of them, and only the one an implementation overrides does anything.
 */
public interface WorkCallback extends WorkInfoCallback {

    default void onOutput(Data data) {
        onResult(data);
        onOutputData(data);
        onWorkData(data);
        onDataReceived(data);
        onWorkOutput(data);
    }

    default void onResult(Data data) {
    }

    default void onOutputData(Data data) {
    }

    default void onWorkData(Data data) {
    }

    default void onDataReceived(Data data) {
    }

    default void onWorkOutput(Data data) {
    }

    @Override
    default void onWorkInfo(WorkInfo workInfo) {
        onWorkInfoChanged(workInfo);
    }

    default void onWorkInfoChanged(WorkInfo workInfo) {
    }
}
