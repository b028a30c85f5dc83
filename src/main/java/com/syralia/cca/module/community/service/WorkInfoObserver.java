/*
 * Reacts to download work state changes. On success with the file present, it repeats the stored
 * action through dispatchAction. On failure, it shows a toast and completes the emitter unless the
 * download chain was already disposed. Other states, such as enqueued or running, are ignored.
 */
package com.syralia.cca.module.community.service;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;

class WorkInfoObserver implements Observer<WorkInfo> {

    final WorkEnqueueConsumer consumer;

    WorkInfoObserver(WorkEnqueueConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onChanged(@Nullable WorkInfo workInfo) {
        // Success alone is not enough: the file must exist at the stored path, otherwise nothing
        // happens.
        if (WorkInfo.State.SUCCEEDED == workInfo.getState() && consumer.subscriber.file.exists()) {
            Logger.info("[水印服务]下载视频成功，开启水印Worker");
            DownloadSubscriber subscriber = consumer.subscriber;
            subscriber.service.dispatchAction(subscriber.action, subscriber.url, subscriber.type, subscriber.file, subscriber.outputFile, subscriber.authorId, subscriber.authorName);
        } else if (WorkInfo.State.FAILED == workInfo.getState()) {
            ToastUtils.show(R.string.save_failed);
            // Completion is skipped once onDestroy or a newer startDownload chain has been
            // disposed.
            if (consumer.subscriber.service.downloadDisposable.isDisposed()) {
                return;
            }
            consumer.emitter.onComplete();
        }
    }
}
