/*
 * Finishes the video editor. The mode decides where the edited video ends up, and Android's
 * MediaScanner then indexes that file. The calling activity gets the file path, its content URI
 * and, when the fragment still holds a video editor, the cover path. The result is set and the
 * activity finished only inside the scan callback, so both happen after the scan reports back.
 */
package com.syralia.cca.comp.mediaeditor.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.VideoEditorPlusFrag
import com.syralia.cca.emoji.panel.EmojiPanelDataProvider
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.g.PendingMediaScanner
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.media.core.manager.MediaPaths
import com.syralia.mediaeditor.R
import com.syralia.utils.UriUtils
import java.io.File

class VideoEditorPlusPresent(viewPlus: VideoEditorPlusFrag) :
    PhotoVideoPresent(viewPlus, EmojiPanelDataProvider()) {

    private val editorFrag: VideoEditorPlusFrag = viewPlus

    /**
     * This checks the download path that MediaPaths derives from the argument, not the argument
     * path itself.
     */
    fun isPathExists(path: String?): Boolean {
        return File(MediaPaths.newDownloadVideoPath(path)).exists()
    }

    fun finishWithResult(
        sourcePath: String,
        mode: Int,
        context: Activity,
        tag: String?,
        showToast: Boolean = false
    ) {
        // This starts as the source path. Only the default branch replaces it with the DCIM copy,
        // so modes 1 and 2 report and scan the original file.
        var callbackFile: String = sourcePath

        when (mode) {
            1 -> PendingMediaScanner.addPath(sourcePath)

            // Mode 2 leaves the source file where it is; it is only scanned below.
            2 -> {
            }

            else -> {
                val videoDst = FileUtils2.getDcimFile("video_" + System.currentTimeMillis() + ".mp4").absolutePath
                UriUtils.copyFile(sourcePath, videoDst)
                UriUtils.deleteFile(sourcePath)
                callbackFile = videoDst

                if (showToast) {
                    ToastUtils.show(R.string.base_save_success)
                }
            }
        }

        MediaScannerConnection.scanFile(
            BaseApplication.getContext(),
            arrayOf(callbackFile),
            null
        ) { _, uri ->
            val result = Intent().apply {
                putExtra("tag", tag)
                putExtra("videoUri", uri)
                putExtra("mediaType", "video/mp4")
                putExtra("path", callbackFile)

                val videoEditor = editorFrag.getVideoEditor2()
                if (videoEditor != null) {
                    putExtra("callback_file_path", callbackFile)
                    putExtra("callback_cover_file_path", videoEditor.coverPath)
                }
            }
            context.setResult(Activity.RESULT_OK, result)
            context.finish()
        }
    }
}
