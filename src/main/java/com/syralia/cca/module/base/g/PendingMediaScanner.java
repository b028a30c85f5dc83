package com.syralia.cca.module.base.g;

import android.media.MediaScannerConnection;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.AppFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 等待保存的文件列表
 */
public class PendingMediaScanner {

    /**
     * addPath keeps this list free of nulls and duplicates.
     */
    private static List<String> pendingPaths = new ArrayList<>();

    public static void addPath(@Nullable String filePath) {
        if (filePath == null) return;
        if (pendingPaths.contains(filePath)) return;
        pendingPaths.add(filePath);
    }

    public static void clearPaths() {
        pendingPaths.clear();
    }

    /**
     * Only pending paths are copied into the DCIM "syralia" folder and then deleted. Afterwards all
     * pending paths are cleared, including those not passed in this call.
     */
    public static void moveAndScan(List<String> paths) {
        File file = AppFileUtils.getDcimFile("syralia");
        List<String> moved = new ArrayList<>();
        for (String path : paths) {
            if (pendingPaths.contains(path)) {
                pendingPaths.remove(path);
                File f = new File(path);
                File moveTo = new File(file, f.getName());
                FileUtils2.copyFile(f, moveTo);
                moved.add(moveTo.getPath());
                FileUtils2.deleteFile(f.getPath());
            }
        }
        clearPaths();
        // Scans each moved file in the destination folder.
        MediaScannerConnection.scanFile(BaseApplication.getAppContext(),
                moved.toArray(new String[0]), null, null);
    }
}
