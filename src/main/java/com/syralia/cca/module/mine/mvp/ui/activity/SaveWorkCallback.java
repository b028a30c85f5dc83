/*
 * Routes the result Data of the voice-signature update work, submitted in onCreate2 after an
 * upload, to VoiceSignatureActivity.onSaveWorkResult; WorkInfo updates are passed with this
 * callback to WorkInfoHelper.dispatch.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoHelper;

public final class SaveWorkCallback implements WorkCallback{
  public final VoiceSignatureActivity activity;

  public SaveWorkCallback(VoiceSignatureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(Data data) {
    this.activity.onSaveWorkResult(data);
  }

  @Override
  public void onWorkInfo(WorkInfo workInfo) {
    WorkInfoHelper.dispatch(this, workInfo);
  }
}
