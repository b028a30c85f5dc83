/*
 * Saves a media file to a destination path and announces the result. Type 2 files are copied
 * unchanged; any other type is passed with a watermark image to VideoEditorManager. A successful
 * save triggers a media scan and a success toast. start() launches this as an IntentService, and
 * AddWaterMarkBackgroundService calls onHandleIntent on its own instance. Both entry points share
 * pendingPaths to refuse a source path that is still in flight. The path is removed in the copy
 * branch, in both editor callbacks and in the catch block.
 */
package com.syralia.cca.module.community.worker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.WatermarkFileUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.media.core.manager.VideoEditorManager;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AddWaterMarkService extends IntentService {

    public static final String TAG = "AddWaterMarkService";

    /**
     * AddWaterMarkBackgroundService writes these keys as literal strings, so they must stay
     * identical in both classes.
     */
    public static final String EXTRA_SRC_FILE_PATH = "KEY_SRC_FILE_PATH";
    public static final String EXTRA_DEST_FILE_PATH = "KEY_DEST_FILE_PATH";

    // Source paths that are queued or still being processed
    public static ConcurrentLinkedQueue<String> pendingPaths = new ConcurrentLinkedQueue<>();

    public static void start(Context context, int type, String srcPath, String destPath) {
        if (pendingPaths.contains(srcPath)) {
            ToastUtils.show(R.string.dont_repeat_save);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, AddWaterMarkService.class);
        intent.putExtra("TYPE", type);
        intent.putExtra(EXTRA_SRC_FILE_PATH, srcPath);
        intent.putExtra(EXTRA_DEST_FILE_PATH, destPath);
        context.startService(intent);

        // Added after startService; onHandleIntent removes it again, which lets the same file be
        // saved once more.
        pendingPaths.offer(srcPath);
        Logger.info("[水印服务]进入队列：" + srcPath);
    }

    /**
     * Registers the new file with the media scanner and shows a toast. Type 3 selects the video
     * message and any other type the image message; for example, type 2 shows the image message.
     */
    public void notifySaved(File destFile, int type) {
        MediaScannerConnection.scanFile(BaseApplication.getAppContext(), new String[]{destFile.toString()}, null, null);
        ToastUtils.show(3 == type ? R.string.video_save_successfully : R.string.image_save_successfully);
    }


    /**
     * IntentService needs a public no-argument constructor so the system can create it from the
     * manifest; the empty string becomes the worker thread's name.
     */
    public AddWaterMarkService() {
        super("");
    }

    public AddWaterMarkService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            Logger.info("[水印服务]开始执行");

            // A missing TYPE extra defaults to 0, which takes the editor branch.
            int type = intent.getIntExtra("TYPE", 0);
            // If a path extra is missing, the File constructor throws NullPointerException, which
            // the catch block below logs.
            File srcFile = new File(intent.getStringExtra(EXTRA_SRC_FILE_PATH));
            File destFile = new File(intent.getStringExtra(EXTRA_DEST_FILE_PATH));
            // Type 2 is copied as is; every other type goes through the video editor
            if (type != 2) {
                File watermarkFile = WatermarkFileUtil.getWatermarkFile();
                // In the first callback the original file is copied without a watermark, announced
                // and released. In the second callback the save is only announced and the path is
                // released.
                VideoEditorManager.INSTANCE.addWaterMask(this, srcFile, watermarkFile, destFile,
                        integer -> {
                            Logger.warn("该格式视频不支持加水印");
                            FileUtils2.copyFile(srcFile, destFile);
                            notifySaved(destFile, type);
                            pendingPaths.remove(intent.getStringExtra(EXTRA_SRC_FILE_PATH));
                            return null;
                        }
                        , throwable -> {
                            notifySaved(destFile, type);
                            pendingPaths.remove(intent.getStringExtra(EXTRA_SRC_FILE_PATH));
                            return null;
                        });

            } else {
                // Type 2 copies synchronously on this thread, so the path is released before the
                // method returns.
                FileUtils2.copyFile(srcFile, destFile);
                notifySaved(destFile, type);
                pendingPaths.remove(intent.getStringExtra(EXTRA_SRC_FILE_PATH));
            }
        } catch (Exception e) {
            Logger.error("[水印服务]发生错误，error:", e);
            // The path is released on failure so a later save of the same file is not refused; no
            // toast is shown here.
            pendingPaths.remove(intent.getStringExtra(EXTRA_SRC_FILE_PATH));
        }
    }

}
