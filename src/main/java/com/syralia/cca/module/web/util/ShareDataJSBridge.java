/*
 * Turns share data from a page into native share actions. sendShareMessageDataToNative and
 * startContactSelectionPage both build a URLMessage from the title, description, link and image.
 * When the image is a web address, it is downloaded and stored under its MD5 name first. The
 * message is then handed to the Handler or to the recent-contact picker. showShareDialog instead
 * fetches invitation share info from the server and shows the share dialog over the top activity.
 */
package com.syralia.cca.module.web.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.util.ImageSaver;
import com.syralia.cca.module.base.util.ShareHelper;
import com.syralia.cca.module.web.api.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * 分享通道JS注入工具类
 */
public class ShareDataJSBridge extends BaseJSBridge {

    public static final String BRIDGE_NAME = "ShareDataJSBridge";

    public static final int MSG_SHARE_DATA = 2011;

    private Handler handler;

    public ShareDataJSBridge(Handler handler) {
        this.handler = handler;
    }

    /**
     * imagePath must be non-null. Only a value starting with http is downloaded; for any other
     * value, including a local path, the message gets no image path. Download and write failures
     * are logged, and the message is returned without an image.
     */
    private URLMessage buildUrlMessage(String title, String desc, String url, String imagePath) {
        URLMessage message = new URLMessage();
        message.setTitle(title);
        message.setDescription(desc);
        message.setUrl(url);

        if (imagePath.startsWith("http")) {
            // 下载对应图片，得到imagePath
            try {
                FileDownloader fileDownloader = new FileDownloader(imagePath);
                // Blocks the calling bridge thread until the download ends.
                File file = fileDownloader.downloadBlocking("image/*");
                // A missing or empty file is treated the same as a failed download.
                if (!file.exists() || file.length() == 0) {
                    throw new IOException("下载网站分享图片失败");
                }
                byte[] imageData = ImageSaver.readBytes(file.getAbsolutePath());
                // Naming the copy by the MD5 of its bytes makes the same picture map to the same
                // file, so two shares of one image write one <md5>.jpg.
                String cardMd5 = Md5Utils.md5(imageData);
                File targetFile = FileUtils2.getFile(BaseApplication.getAppContext(), cardMd5 + ".jpg");
                FileUtils2.writeBytes(imageData, targetFile);

                AppDatabase.fileDao().saveFile(imageData, targetFile.getAbsolutePath(), cardMd5);

                message.setImagePath(targetFile.getAbsolutePath());

            } catch (IOException e) {
                Logger.error(e.getMessage());
            }
        }

        return message;
    }

    @JavascriptInterface
    public void sendShareMessageDataToNative(String title, String desc, String url, String imagePath) {
        if (!isBridgeEnabled()) {
            return;
        }

        Message msg = new Message();
        msg.what = MSG_SHARE_DATA;
        // The message is built before it is sent, so the Handler receives it only after any
        // download has finished. Its obj is a URLMessage.
        msg.obj = buildUrlMessage(title, desc, url, imagePath);
        handler.sendMessage(msg);
    }

    /**
     * 显示分享弹窗
     */
    @JavascriptInterface
    public void showShareDialog(String title, String desc) {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the dialog is shown. If no activity is on top when the result arrives, or the response
        // is not a success, nothing is shown. Errors are only logged.
        ApiHolder.getApi().getShareInfo("invitation").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponseListQueryResult -> {
                    if (baseResponseListQueryResult.isSuccess()) {

                        Share share = baseResponseListQueryResult.getData();
                        if (BaseApplication.getTopActivity() != null) {
                            ShareHelper.newInstance().showShareDialogWithListener(BaseApplication.getTopActivity(), null, share, null);
                        }
                    }
                }, throwable -> {
                    Logger.errorWithCause("显示分享弹窗失败", throwable);
                });
    }

    @JavascriptInterface
    public void startContactSelectionPage(String title, String desc, String url, String imagePath) {
        if (!isBridgeEnabled()) {
            return;
        }
        // 转发, 跳转 list
        if (BaseApplication.getTopActivity() != null) {
            // The picker options hasRoom, withSel and hasReturn are all true. The URLMessage goes
            // in a separate bundle under urlMessage, and 1 is passed as the last argument. With no
            // top activity, no message is built and nothing is downloaded.
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasRoom", true);
            bundle.putBoolean("withSel", true);
            bundle.putBoolean("hasReturn", true);

            Bundle bundleDaTa = new Bundle();
            bundleDaTa.putParcelable("urlMessage", buildUrlMessage(title, desc, url, imagePath));
            RouteNavigator.openSelectRecentlyWith(bundle, bundleDaTa, BaseApplication.getTopActivity(), 1);
        }
    }
}
