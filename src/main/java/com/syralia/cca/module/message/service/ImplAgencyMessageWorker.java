/*
 * Implements the shared background-work interface for the message module and is registered under a
 * router path. Attachment downloads are keyed by md5: enqueueMessageWork records each message id
 * against its md5 in downloadTargets and starts one unique download job per md5. The job's
 * progress and result are then fanned out to every recorded message through the notify helpers and
 * sendDownloadStatus. The other methods queue the sync workers, start or cancel an emoji package
 * download, and upload stored GIF send counts.
 */
package com.syralia.cca.module.message.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.agency.work.BaseImplWorker;
import com.syralia.cca.lib.agency.work.callback.BooleanCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.bean.DownloadBean;
import com.syralia.cca.module.message.bean.response.EmojiPackage;
import com.syralia.cca.module.message.utils.ChatCacheUtil;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.syralia.cca.module.message.work.DownloadWorker;
import com.syralia.cca.module.message.work.EmojiPackageDownloadWorker;
import com.syralia.cca.module.message.work.SyncConversationWorker;
import com.syralia.cca.module.message.work.SyncOfflineMessageWorker;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/Message/agency_worker")
public class ImplAgencyMessageWorker extends BaseImplWorker {

    /**
     * Shared between enqueue calls and work-info callbacks. Entries are added per message and
     * removed per md5 once that md5's job finishes.
     */
    private volatile List<DownloadBean> downloadTargets = new ArrayList<>();

    /**
     * Posts one event for each message recorded under md5, carrying its message id and method. A
     * progress of -1 leaves the progress field out, and the finish callers pass -1 for this.
     */
    private void sendDownloadStatus(String md5, boolean isRoom, int progress, boolean whether404Exception, int eventCode) {
        DownloadBean.getTargetList(downloadTargets, md5, (targetMsgId, method) -> {
            JsonObject eventObject = new JsonObject();
            eventObject.addProperty("md5", md5);
            eventObject.addProperty("isRoom", isRoom);
            eventObject.addProperty("id", targetMsgId);
            eventObject.addProperty("method", method);
            eventObject.addProperty("is404Err", whether404Exception);
            if (progress > -1) {
                eventObject.addProperty("progress", progress);
            }
            EventCenter.post(eventCode, eventObject);
        });
    }

    private void notifyDownloadFailed(String md5, boolean isRoom, boolean whether404Exception) {
        DownloadBean.getTargetList(downloadTargets, md5, (targetMsgId, method) -> {
            // Only positive message ids are updated. A 404 marks the message CLEARED, and any
            // other failure marks it DOWNLOAD_FAIL.
            if (targetMsgId > 0) {
                MessageUtils.applyMessageStatus(isRoom, targetMsgId, whether404Exception ? SendStatus.CLEARED : SendStatus.DOWNLOAD_FAIL, false);
            }
        });
    }

    private void notifyDownloadSucceeded(String md5, boolean isRoom, File file) {
        DownloadBean.getTargetList(downloadTargets, md5, (targetMsgId, method) -> {
            if (targetMsgId > 0) {
                // Attaches the file, which is null when the worker reported no path, and then sets
                // status 5. The last flag is true only for method 2.
                MessageUtils.saveDownloadedAttachment(targetMsgId, isRoom, file, false, method == 2);
                MessageUtils.applyMessageStatus(isRoom, targetMsgId, 5, false);
            }
        });
    }

    @Override
    public void clearMessageWork() {
        // Adds the offline-message sync worker and the conversation sync worker, then starts the
        // chain.
        addWorkers(SyncOfflineMessageWorker.class, SyncConversationWorker.class);
        runWorkChain();
    }

    @Override
    public void stopMessageWork() {
        enqueueWork(SyncConversationWorker.class);
    }

    public void downloadEmojiPackage(EmojiPackage.Category category, BooleanCallback callback) {
        // With REPLACE, any existing work under this unique name is cancelled and replaced by the
        // new download.
        enqueueUniqueWork(EmojiPackageDownloadWorker.class, null, new Data.Builder()
                .putLong("id", category.getId())
                .putString("icon", category.getIcon())
                .putString("name", category.getName())
                .build(), ExistingWorkPolicy.REPLACE, callback);
    }

    public void cancelEmojiPackageDownload() {
        cancelUniqueWork2(EmojiPackageDownloadWorker.class, null);
    }

    @Override
    @SuppressLint("CheckResult")
    public void startMessageWork() {
        // Returns early when no counts are stored. Because of that, the loop always writes at
        // least one entry, and the character deleted afterwards is always its trailing comma.
        HashMap<Long, Integer> gifSendCounts = ChatCacheUtil.loadGifSendCounts(BaseApplication.getAppContext());
        if (gifSendCounts.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{\"statis\":[");
        for (Long id : gifSendCounts.keySet()) {
            builder.append("{\"id\":").append(id).append(",\"type\":2,\"count\":").append(gifSendCounts.get(id)).append("},");
        }
        // For counts {4=3, 9=1} the body becomes
        // {"statis":[{"id":4,"type":2,"count":3},{"id":9,"type":2,"count":1}]}. Entry order
        // follows the HashMap.
        builder.delete(builder.length() - 1, builder.length());
        builder.append("]}");
        // Stored counts are cleared only after the report succeeds. Errors are swallowed, so the
        // counts stay for the next call.
        MessageApiHolder.getApiService().reportGifStatistics(RequestBodyFactory.jsonBody(builder.toString()))
                .subscribeOn(Schedulers.io())
                .subscribe(qc -> ChatCacheUtil.clearGifSendCounts(BaseApplication.getAppContext()), e -> {});
    }

    @Override
    public void retryMessageWork(boolean isRoom, String md5, int method) {
        StringBuilder builder = new StringBuilder();
        // Rebuilds the unique name that enqueueMessageWork uses (G_ plus md5 for rooms, md5 alone
        // otherwise) and cancels that download.
        builder.append(isRoom ? "G_" : "").append(md5);
        cancelUniqueWork2(DownloadWorker.class, builder.toString());
    }

    @Override
    public void enqueueMessageWork(long msgId, boolean isRoom, String url, String md5, String contentType, int method) {
        // A room file with md5 ab12 runs as G_ab12. With KEEP, a request while that work already
        // exists leaves the existing job in place.
        String uniqueName = new StringBuilder().append(isRoom ? "G_" : "").append(md5).toString();
        // When addTarget returns false, nothing is enqueued and no callback is registered.
        if (!DownloadBean.addTarget(downloadTargets, md5, msgId, method)) {
            return;
        }
        enqueueUniqueWork(DownloadWorker.class, uniqueName, new Data.Builder()
                .putLong("id", msgId)
                .putBoolean("isRoom", isRoom)
                .putString("contentType", contentType)
                .putString("url", url)
                .putString("md5", md5)
                .build(), ExistingWorkPolicy.KEEP, new WorkInfoCallback() {
            @Override
            public void onWorkInfo(WorkInfo workInfo) {
                Logger.debug("work info:" + workInfo);
                if(workInfo == null) {
                    return;
                }
                // While the job runs, its progress data supplies md5, the room flag and the
                // progress value, which are posted as event 2053.
                if (!workInfo.getState().isFinished()) {
                    String _md5 = workInfo.getProgress().getString("md5");
                    boolean _isRoom = workInfo.getProgress().getBoolean("isRoom", false);
                    int progress = workInfo.getProgress().getInt("progress", 0);

                    sendDownloadStatus(_md5, _isRoom, progress, false, 2053);
                } else {
                    boolean isSuccess = workInfo.getOutputData().getBoolean("worker_out_is_success", false);
                    String _md5 = workInfo.getOutputData().getString("md5");
                    boolean _isRoom = workInfo.getOutputData().getBoolean("isRoom", false);
                    // If the output data lacks md5, md5 and the room flag are read from the
                    // progress data instead.
                    if (TextUtils.isEmpty(_md5)) {
                        _md5 = workInfo.getProgress().getString("md5");
                        _isRoom = workInfo.getProgress().getBoolean("isRoom", false);
                    }
                    String path = workInfo.getOutputData().getString("path");
                    boolean is404Err = workInfo.getOutputData().getBoolean("is404Err", false);
                    // Success attaches the file, updates statuses and posts 2054. Failure updates
                    // statuses and posts 2055 with the 404 flag.
                    if (isSuccess) {
                        File file = TextUtils.isEmpty(path) ? null : new File(path);
                        notifyDownloadSucceeded(_md5, _isRoom, file);
                        sendDownloadStatus(_md5, _isRoom, -1, false, 2054);
                    } else {
                        notifyDownloadFailed(_md5, _isRoom, is404Err);
                        sendDownloadStatus(_md5, _isRoom, -1, is404Err, 2055);
                    }
                    // Removing the md5 after notifying lets a later request for the same file
                    // register its messages anew.
                    DownloadBean.removeTarget(downloadTargets, _md5);
                }
            }
        });
    }
}
