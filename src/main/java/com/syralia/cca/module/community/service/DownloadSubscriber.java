/*
 * Runs the download-or-act step for GetSourceFileService as the body of an Observable. If the
 * source file is already on disk, it dispatches the action at once. Otherwise it enqueues a
 * download and watches its WorkInfo. The fields keep every argument dispatchAction needs, so
 * WorkInfoObserver can repeat the call once the download succeeds. The observe step hops to the
 * main thread through WorkEnqueueConsumer, because subscribe runs on the io scheduler and LiveData
 * observers must be registered on the main thread.
 */
package com.syralia.cca.module.community.service;

import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.work.DownloadWork;
import com.syralia.cca.module.community.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

class DownloadSubscriber implements ObservableOnSubscribe<String> {

    /**
     * Local source file. Whether it exists decides between acting now and downloading, and
     * WorkInfoObserver checks it again after the download.
     */
    final File file;
    final String url;
    final int action;
    final String dirPath;
    final int type;
    final File outputFile;
    final String authorId;
    final String authorName;
    final GetSourceFileService service;

    DownloadSubscriber(GetSourceFileService service, File file, String url, int action, String dirPath, int type, File outputFile, String authorId, String authorName) {
        this.service = service;
        this.file = file;
        this.url = url;
        this.action = action;
        this.dirPath = dirPath;
        this.type = type;
        this.outputFile = outputFile;
        this.authorId = authorId;
        this.authorName = authorName;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // 文件已存在时直接执行操作，否则先下载
        if (file != null && file.exists()) {
            service.dispatchAction(action, url, type, file, outputFile, authorId, authorName);

        } else {
            // The url is checked as a work tag, so a second request for the same url while its
            // work exists only shows a toast. Action 3 gets the editor failure message and every
            // other action gets the do-not-repeat message.
            if (DownloadWork.hasWorkByTag(url)) {
                ToastUtils.show(3 == action ? R.string.media_editor_failure : R.string.dont_repeat_save);
                return;
            }

            // The download is written into dirPath under the same name as file.
            LiveData<WorkInfo> data = DownloadWork.enqueueDownload(url, file.getName(), dirPath, 2, null);

            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new WorkEnqueueConsumer(this, data, emitter));
        }
    }
}
