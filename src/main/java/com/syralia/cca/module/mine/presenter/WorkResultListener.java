/*
 * Adapts a WorkManager callback to UserProfilePresenter: result data goes to onUpdateWorkResult,
 * and each WorkInfo is handed to WorkInfoHelper.handleWorkInfo together with this listener.
 */
package com.syralia.cca.module.mine.presenter;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoHelper;

public final class WorkResultListener implements WorkCallback {

    public final UserProfilePresenter presenter;

    public WorkResultListener(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Data data) {
        presenter.onUpdateWorkResult(data);
    }

    @Override
    public void onWorkInfo(WorkInfo info) {
        WorkInfoHelper.handleWorkInfo(this, info);
    }
}
