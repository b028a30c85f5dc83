package com.syralia.cca.comp.base.util;

public class FileUtils {

    /** Same format as {@link FileUtils2#formatFileSize}. */
    public static String formatFileSize(long bytes, boolean decimals) {
        return FileUtils2.formatFileSize(bytes, decimals);
    }
}
