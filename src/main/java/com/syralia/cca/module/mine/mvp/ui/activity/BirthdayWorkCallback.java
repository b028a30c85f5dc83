/*
 * Forwards WorkManager results for SelectBirthdayActivity: onResult hands the output Data to its
 * handleWorkResult, while raw WorkInfo updates are passed with this callback to
 * WorkInfoHelper.dispatch.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoHelper;

public final class BirthdayWorkCallback implements WorkCallback{
  public final SelectBirthdayActivity activity;

  public BirthdayWorkCallback(SelectBirthdayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Data data) {
    this.activity.handleWorkResult(data);
  }

  @Override
  public void onWorkInfo(WorkInfo workInfo) {
    WorkInfoHelper.dispatch(this, workInfo);
  }
}
