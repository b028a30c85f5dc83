package com.syralia.cca.downloader.base.core.helper;

import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.manager.StorageManager;

import java.io.File;

/**
 * Where a module's downloads go: one folder per module under the app's download folder, one file
 * per url, named by the url's MD5 (as FileDownloader names its cache files), so the same url
 * always lands in the same file.
 */
public final class ProgressDialogHelper {

    private ProgressDialogHelper() {
    }

    public static File getDownloadDir(String module) {
        File dir = new File(StorageManager.getDownloadDir(), module);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDownloadFile(String module, String url) {
        return new File(getDownloadDir(module), Md5Utils.md5(url));
    }
}
