package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.syralia.cca.comp.base.util.FileUtils2;

import java.io.File;

/**
 * "Open with another app" for a received file: the system picks an app by the file's type.
 */
public final class FileOpenUtils {

    private FileOpenUtils() {
    }

    public static void openFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        FileUtils2.openFile(context, file.getParent(), file.getName());
    }
}
