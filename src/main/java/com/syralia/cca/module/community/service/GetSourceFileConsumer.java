/*
 * Decides on the main thread whether a prepared DownloadTask2 may go on to
 * GetSourceFileService.startDownload. A file already on disk goes straight through. With no
 * connection, the flow ends with a toast. Off wifi, a type 3 request asks the user through
 * NetWorkEnvironmentDialog first, unless mobile data has already been allowed.
 * NetWorkDialogCallback reads this consumer's fields directly to start the download when the user
 * confirms.
 */
package com.syralia.cca.module.community.service;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.network.util.NetworkStatus;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.community.R;

import io.reactivex.functions.Consumer;

class GetSourceFileConsumer implements Consumer<GetSourceFileService.DownloadTask2> {

    final GetSourceFileService service;
    final int type;
    final int action;
    final String url;
    final String id;
    final String name;

    GetSourceFileConsumer(GetSourceFileService service, int type, int action, String url, String id, String name) {
        this.service = service;
        this.type = type;
        this.action = action;
        this.url = url;
        this.id = id;
        this.name = name;
    }

    @Override
    public void accept(GetSourceFileService.DownloadTask2 task) throws Exception {
        // An existing file needs no network, so both checks are skipped, and startDownload will
        // dispatch the action without downloading.
        if ((task.getFile() != null && task.getFile().exists())) {
            service.startDownload(action, type, url, task.getFile(), task.getOutputFile(), task.getDirPath(), id, name);
            return;
        }

        if (!NetworkStatus.isConnected(BaseApplication.getAppContext())) {
            // Type 2 shows the save-failed message and every other type shows the bad-network
            // message.
            if (2 != type) {
                ToastUtils.show(R.string.net_work_bad);
            } else {
                ToastUtils.show(R.string.save_failed);
            }
            return;
        }

        // 非wifi
        if (!NetworkUtils.isWifi() && 3 == type && !AppPreferences.getInstance().isAutoplayCommunityIn4g()) {
            // The dialog is hosted on the current top activity, because a service has no window of
            // its own.
            NetWorkEnvironmentDialog netWorkDialog = new NetWorkEnvironmentDialog(BaseApplication.getTopActivity());
            netWorkDialog.setListener(new NetWorkDialogCallback(this, task));
            netWorkDialog.show();
            netWorkDialog.setTitleText(ResourceUtils.getString(BaseApplication.getTopActivity(), R.string.continue_downloading_in_non_wifi));
            netWorkDialog.setSureButtonText(R.string.continue_to_download);
        } else {
            service.startDownload(action, type, url, task.getFile(), task.getOutputFile(), task.getDirPath(), id, name);
        }
    }
}
