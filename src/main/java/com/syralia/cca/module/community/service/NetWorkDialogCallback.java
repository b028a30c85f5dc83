/*
 * Listener for the non-wifi dialog that continues GetSourceFileConsumer's flow. Confirming starts
 * the download with the consumer's saved arguments and the pending task, and cancelling drops it.
 * The no-hint checkbox stores whether community media may download on mobile data without asking.
 */
package com.syralia.cca.module.community.service;

import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;

class NetWorkDialogCallback implements NetWorkEnvironmentDialog.Listener {

    final GetSourceFileConsumer consumer;
    final GetSourceFileService.DownloadTask2 task;

    NetWorkDialogCallback(GetSourceFileConsumer consumer, GetSourceFileService.DownloadTask2 task) {
        this.consumer = consumer;
        this.task = task;
    }

    @Override
    public void onConfirm() {
        consumer.service.startDownload(consumer.action, consumer.type, consumer.url, task.getFile(), task.getOutputFile(), task.getDirPath(), consumer.id, consumer.name);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNoHintChanged(boolean isChecked) {
        // Stored on every checkbox change, even without confirming. A true value makes
        // GetSourceFileConsumer skip the dialog next time.
        AppPreferences.getInstance().setAutoplayCommunityIn4g(isChecked);
    }
}
