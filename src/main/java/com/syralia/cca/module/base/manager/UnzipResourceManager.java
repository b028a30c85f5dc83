package com.syralia.cca.module.base.manager;

import java.io.File;

/**
 * Puts a downloaded resource pack in place once unzipped: the folder moves from the download
 * folder to the app's root folder under its own name (e.g. word animation "12" → root/12, where
 * its data.json and images/ are read).
 */
public final class UnzipResourceManager {

    private UnzipResourceManager() {
    }

    public static void onUnzipped(String unzippedDir) {
        File source = new File(unzippedDir);
        if (!source.isDirectory()) {
            return;
        }
        File target = new File(StorageManager.getRootDir(), source.getName());
        if (target.getAbsolutePath().equals(source.getAbsolutePath())) {
            return;
        }
        delete(target);
        source.renameTo(target);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
