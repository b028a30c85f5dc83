/*
 * Resolves a named file through AppFileUtils.getSharedFile and asks FileFetcher to fetch it into
 * that file when it is absent.
 */
package com.syralia.cca.module.base.util;

import com.syralia.cca.lib.base.logging.FileFetcher;
import com.syralia.cca.module.base.BaseApplication;

import java.io.File;

public class WatermarkFileUtil {

    public static File getWatermarkFile() {
        String mPath = "water_mark_1080.png";
        return getOrFetchFile(mPath);
    }

    /**
     * Returns the same File reference that was checked, whether or not the fetch has produced it
     * yet. A null from getSharedFile is passed to the fetcher and then returned.
     */
    public static File getOrFetchFile(String name) {
        File file = AppFileUtils.getSharedFile(name);
        if (file == null || !file.exists()) {
            FileFetcher.fetchFile(BaseApplication.getAppContext(), name, file);
        }
        return file;
    }

}
