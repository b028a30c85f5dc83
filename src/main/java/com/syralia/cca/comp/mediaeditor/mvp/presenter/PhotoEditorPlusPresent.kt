/*
 * Writes edited bitmaps to files and returns them to the photo editor fragment. saveEditedImage
 * derives flags for saveBitmap, which compresses the bitmap and passes the file path and a Uri to
 * a callback. That callback reports statistics and hands the result to the fragment.
 */
package com.syralia.cca.comp.mediaeditor.mvp.presenter

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import com.syralia.cca.comp.base.util.UriUtil
import com.syralia.cca.comp.mediaeditor.mvp.ui.frag.PhotoEditorPlusFrag
import com.syralia.cca.emoji.panel.EmojiPanelDataProvider
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.g.PendingMediaScanner
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.media.core.manager.MediaPaths
import com.syralia.utils.UriUtils
import com.syralia.mediaeditor.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PhotoEditorPlusPresent(viewPlus: PhotoEditorPlusFrag) :
        PhotoVideoPresent(viewPlus, EmojiPanelDataProvider()) {

    private val photoEditorPlusFrag: PhotoEditorPlusFrag = viewPlus

    /**
     *  保存bitmap
     * @param
     * bitmap
     * 图片
     * showSuccesToast
     * 是否显示toast
     * isHighQuality
     * 是否原图质量
     * complete
     * 保存完成
     */
    fun saveBitmap(bitmap: Bitmap?, showSuccesToast: Boolean = false, isHighQuality: Boolean = true, isShowInAlbum: Boolean = true, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, complete: ((String, Uri) -> Unit)? = null) {
        // A null bitmap only shows the failure toast, and complete is never invoked.
        if (bitmap == null) {
            ToastUtils.show(R.string.fail_save_media)
            return
        }

        var out: FileOutputStream? = null
        try {
            val file: File
            // Album saves go to a DCIM subfolder with an extension that matches the format. For
            // example, PNG gives img_edit_<millis>.png. Other saves use a path built by
            // MediaPaths.
            if (isShowInAlbum) {
                val targetDir = FileUtils2.getDcimFile("snapcove")
                UriUtils.createDir(targetDir.absolutePath)
                var suffix = "jpg"
                when (format) {
                    Bitmap.CompressFormat.PNG -> suffix = "png"
                    Bitmap.CompressFormat.WEBP -> suffix = "webp"
                    else -> {
                    }
                }
                file = File(targetDir, "img_edit_${System.currentTimeMillis()}.$suffix")
            } else {
                file = File(MediaPaths.buildImagePathForFormat(format = format, prefix = "img_edit_"))
            }
            out = FileOutputStream(file)
            // Quality is 100 when high quality is requested, else 80. A false return is turned
            // into an exception, so the failure toast shows and complete is skipped.
            if (!bitmap.compress(format, if (isHighQuality) 100 else 80, out)) {
                throw IOException("Bitmap compression failed")
            }

            // For album saves, complete runs later from the scanner callback, with the Uri the
            // scan reports. Otherwise it runs synchronously with a Uri built from the file.
            if (isShowInAlbum) {
                MediaScannerConnection.scanFile(BaseApplication.getAppContext(), arrayOf(file.toString()), null) { path, uri ->
                    Logger.log("刷新相册完成")
                    complete?.let { item ->
                        item(file.absolutePath, uri)
                    }
                }
            } else complete?.let { item ->
                val uri = UriUtil.getUriFromFile(BaseApplication.getAppContext(), file)
                item(file.absolutePath, uri)
            }
            if (showSuccesToast) {
                ToastUtils.show(R.string.base_save_success)
            }
        } catch (ex: Exception) {
            // Any exception, including one thrown by a synchronous complete, ends in the failure
            // toast.
            ex.printStackTrace()
            ToastUtils.show(R.string.fail_save_media)
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 保存修改完成的图片文件
     * @param bitmap
     * bitmap
     * menuMode
     * 是直接返回 还是保存弹框
     * saveState
     * 保存状态 ，0 普通状态 1 保存到相册 2.正常 但是无toast 通知媒体库
     */
    fun saveEditedImage(bitmap: Bitmap?, menuMode: Int, saveState: Int, isHighQuality: Boolean, format: Bitmap.CompressFormat) {
        // Menu mode 0 shows the save menu for the bitmap instead of saving.
        if (menuMode != 0) {
            var isShowFlag = true
            // Save state 0, or any value other than 1 and 2, keeps the flag true. States 1 and 2
            // clear it, which gives a MediaPaths file and no success toast.
            if (saveState != 0) {
                isShowFlag = saveState != 1 && saveState != 2
            }
            saveBitmap(bitmap, isShowFlag, isHighQuality, isShowFlag, format) { filePath, uri ->
                photoEditorPlusFrag.reportFrameStatistics()
                //保存成功到相册
                if (saveState == 1) {
                    // Only save state 1 queues the written path with PendingMediaScanner.
                    PendingMediaScanner.addPath(filePath)
                }
                photoEditorPlusFrag.returnImageResult(uri, filePath)
            }
        } else {
            photoEditorPlusFrag.showTranSaveMenu(bitmap)
        }
    }

}
