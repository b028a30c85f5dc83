/*
 * Decides what to do when an app-version notice arrives. onAVU drops the notice when no activity
 * is on top, when the version is empty, or when the version is not newer than the installed one.
 * It then reconciles the notice with the one saved in AppPreferences, and finally either shows the
 * update dialog or starts a background download. The user's answer in the dialog is saved on the
 * notice as response mode 1 (accept) or 2 (ignore), and onAVU consults it for later notices of the
 * same or a lower version. The one dialog shown at a time is held in mVersionUpdateDialog so it
 * can be dismissed from outside.
 */
package com.syralia.cca.comp.dynamic.manager;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDialog;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.dynamic.dialog.UpdateDialog;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.AppInfoUtils;
import com.syralia.cca.lib.message.bean.notice.AppVersionNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.service.DownloadService;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.ActivityStackUtils;

/**
 * 应用版本更新管理
 */
public class AVUManager {
    private static final String TAG = "AVUManager";

    /**
     * volatile so a thread outside the lock sees a fully constructed instance in the
     * double-checked getInstance.
     */
    private static volatile AVUManager mInstance;

    /**
     * The dialog from the last showAVUDialog call; it may already be dismissed.
     */
    private AppCompatDialog mVersionUpdateDialog;

    public static AVUManager getInstance() {
        // The unlocked check skips synchronization once the instance exists, and the second check
        // inside the lock stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (AVUManager.class) {
                if (mInstance == null) {
                    mInstance = new AVUManager();
                }
            }
        }
        return mInstance;
    }

    public void dismissVersionUpdateDialog() {
        if(null != mVersionUpdateDialog && mVersionUpdateDialog.isShowing()) {
            mVersionUpdateDialog.dismiss();
        }
    }

    /**
     * Returns true when "<version>.apk" for this URL is already in the download directory,
     * launching the system installer first if shouldInstall is set; any exception is printed and
     * reported as false, so the caller treats it as not downloaded.
     */
    private boolean checkIfApkFileExists(AppVersionNotice notice, boolean shouldInstall) {
        try {
            //拼出新版本文件名称
            String fileName = notice.getVersion() + ".apk";
            String filePath = StorageManager.getDownloadDir().getAbsolutePath();

            //如果本地已有下载好的更新apk
            if (FileUtils2.isFileDownloaded(notice.getUpdateUrl(), filePath, fileName)) {
                Logger.d("【版本更新流程】本地已有下载好的更新安装包");
                if (shouldInstall) {
                    //马上调用系统APK安装器
                    Logger.d("【版本更新流程】调用系统APK安装器");
                    //调用系统安装器
                    FileUtils2.installApk(BaseApplication.getAppContext(), filePath, fileName);
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callers pass 2 from the silent Wi-Fi path and 1 after the user accepts; the file name
     * matches the one checkIfApkFileExists looks for, so a finished download is found on the next
     * notice.
     */
    private void startDownloadService(AppVersionNotice notice, int downloadType) {
        DownloadService.startDownloadWithType(BaseApplication.getAppContext(),
                notice.getUpdateUrl(), notice.getVersion() + ".apk", downloadType,
                notice.getFileMd5());
    }

    /**
     * Reached only when no downloaded apk exists; the dialog is shown at once unless this is Wi-Fi
     * with in-app download, in which case only the download starts.
     */
    private void checkIfOnWifiNetwork(AppVersionNotice notice) {

        //检查是否处于WIFI
        if (NetworkUtils.isWifiConnected()) {
            Logger.d("【版本更新流程】用户处于WIFI网络");

            if (notice.isInternalDownload()) {
                Logger.d("【版本更新流程】模式为APP内部直接下载安装，后台静默下载安装包");
                //后台静默下载安装包
                startDownloadService(notice, 2);
            } else {
                //模式为跳转到外部浏览器下载，那么就弹出更新框吧
                Logger.d("【版本更新流程】模式为跳转到外部浏览器下载");
                showAVUDialog(notice);
            }

        } else {
            //非WIFI下，不下载更新包，直接弹出更新框
            Logger.d("【版本更新流程】用户处于非WIFI网络");
            showAVUDialog(notice);
        }
    }

    public void onAVU(AppVersionNotice notice) {

        Logger.d("【版本更新流程】收到APP更新通知: " + notice.toString());

        // Without a top activity nothing can host a dialog, so the notice is neither shown nor
        // saved.
        if (null == BaseApplication.getTopActivity()) {
            return;
        }

        if (TextUtils.isEmpty(notice.getVersion())) {
            Logger.d("【版本更新流程】新版本号为空，不做处理");
            return;
        }

        // A result of zero or less is treated as "already up to date", e.g. a notice for the
        // version already installed returns here.
        if(AppInfoUtils.compareVersion(notice.getVersion(), AppInfoUtils.getVersionName(BaseApplication.getAppContext())) <= 0) {
            Logger.d("【版本更新流程】当前已是最新版本");
            return;
        }

        AppVersionNotice cachedVersionNotice = AppPreferences.getInstance().getVersionNotice();

        if (null != cachedVersionNotice) {
            //判断一下当前的通知，是不是之前弹出来过
            //如果通知的版本号一样且用户已响应过，那么就不需要重复弹窗
            if (AppInfoUtils.compareVersion(notice.getVersion(), cachedVersionNotice.getVersion()) <= 0) {
                Logger.d("【版本更新流程】收到了相同版本的通知，更新除了响应模式之外的其他信息");
                notice.setResponseMode(cachedVersionNotice.getResponseMode());
                AppPreferences.getInstance().setVersionNotice(notice);
                // An accepted in-app update installs an existing apk or restarts the download, and
                // no dialog is shown; an accepted external update just returns.
                if (cachedVersionNotice.isAccepted()) {
                    Logger.d("【版本更新流程】用户之前已同意接受过此版本更新");
                    if (notice.isInternalDownload() && !checkIfApkFileExists(notice, true)) {
                        Logger.d("【版本更新流程】后台静默下载更新包，下载完调用系统APK安装器");
                        startDownloadService(notice, 1);
                    }
                    return;
                } else if (cachedVersionNotice.isIgnored()) {
                    Logger.d("【版本更新流程】用户已忽略过更新，进入APP");
                    return;
                }
            } else {
                // A newer version invalidates the earlier answer, so the saved notice is cleared
                // and the flow below treats this as a first notice.
                Logger.d("【版本更新流程】收到了最新版本的通知，清除原先保存的配置");
                //收到版本号更高的更新通知，表示本地的配置已失效
                AppPreferences.getInstance().setVersionNotice(null);
            }
        }

        //如果本地没有要更新的安装包，那么就需要根据情况是否要弹窗提示用户了
        //检查一下APP当前所处的网络情况
        if (checkIfApkFileExists(notice, false)) {
            // A downloaded apk skips the network check and goes straight to the prompt.
            showAVUDialog(notice);
        } else {
            checkIfOnWifiNetwork(notice);
        }
    }

    /**
     * The saved mode is what onAVU copies forward and checks when a notice of this version arrives
     * again.
     */
    private void acceptUpdate(AppVersionNotice notice) {
        //保存用户的响应
        notice.setResponseMode(1);
        AppPreferences.getInstance().setVersionNotice(notice);
    }

    private void ignoreUpdate(AppVersionNotice notice) {
        //保存用户的响应
        notice.setResponseMode(2);
        AppPreferences.getInstance().setVersionNotice(notice);
    }

    public void showAVUDialog(AppVersionNotice notice) {
        // A finishing activity cannot host the dialog, so nothing is shown or saved.
        if (null == BaseApplication.getTopActivity() || BaseApplication.getTopActivity().isFinishing()) {
            return;
        }

        Logger.d("【版本更新流程】弹出更新提示窗口");
        // The reference is kept so dismissVersionUpdateDialog can close it. A new prompt dismisses
        // the old dialog before replacing the reference.
        dismissVersionUpdateDialog();
        // Confirm opens the browser for external downloads or starts download type 1 for in-app
        // ones, then saves the notice as accepted; cancel saves it as ignored. The composed string
        // becomes the dialog title.
        mVersionUpdateDialog = UpdateDialog.showUpdateDialog(BaseApplication.getTopActivity(), () -> {
            Logger.d("【版本更新流程】用户同意更新");
            if (notice.isExternalDownload()) {
                ActivityStackUtils.openBrowser(BaseApplication.getTopActivity(), notice.getUpdateUrl());
            } else if (notice.isInternalDownload()) {
                startDownloadService(notice, 1);
            }
            acceptUpdate(notice);
        }, () -> ignoreUpdate(notice), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.hava_new_version) +
                notice.getVersion(),
                notice.getUpdateLog(), notice.isForceUpdate()
        );
    }

}
