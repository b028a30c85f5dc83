package com.syralia.cca.lib.agency.work.callback;

import androidx.work.WorkInfo;

/**
 * Progress of a download work (skins, packages) for the list item at position, and its end.
 */
public interface ProgressCallback extends WorkInfoCallback {

    void onProgress(long id, int progress, int position);

    void onComplete(long id, boolean success, int position);

    @Override
    default void onWorkInfo(WorkInfo workInfo) {
    }
}
