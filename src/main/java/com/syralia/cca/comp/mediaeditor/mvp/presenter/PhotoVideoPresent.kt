/*
 * Base presenter for the camera and photo editor presenters, holding the fragment and the emoji
 * data provider. It opens the forwarding screen and deletes collected emojis by path. It also
 * produces watermarked copies of videos into new DCIM files and notifies the media library
 * afterwards.
 */
package com.syralia.cca.comp.mediaeditor.mvp.presenter

import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Bundle
import com.syralia.cca.comp.router.navigation.Router
import com.syralia.cca.emoji.panel.EmojiPanelDataProvider
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.module.base.util.WatermarkFileUtil
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.media.core.manager.VideoEditorManager
import com.syralia.media.ui.presenter.BasePresenter
import com.syralia.media.ui.view.frag.BaseFrag
import com.syralia.utils.UriUtils
import com.syralia.mediaeditor.R
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.constants.EmojiType
import java.io.File

open class PhotoVideoPresent(val view: BaseFrag, val model: EmojiPanelDataProvider) : BasePresenter() {

    /**
     * 打开转发界面，需要携带path 或者url 参数
     * path 本地路径
     * url 远程路径
     * type 数据类型，默认是视频：2
     */
    fun transfer(path: String? = null, url: String? = null, activity: Activity? = null, type: Int = 2, requestCode: Int = 0) {
        // extra carries fixed flags and func carries the media to forward. The calling activity is
        // finished right after the router call, and a null activity skips that step.
        val extra = Bundle()
        extra.putBoolean("hasRoom", true)
        extra.putBoolean("withSel", true)
        val func = Bundle()
        func.putString("path", path)
        func.putString("url", url)
        func.putInt("type", type)
        Router.openSelectRecentlyWith(extra, func, activity, requestCode)
        activity?.finish()
    }


    /** Removes a favourite of the emoji panel (a stored emoji with that file) from the database. */
    fun removeFavoriteEmoji(path: String?) {
        // A null path does nothing. Every stored collection emoji with an equal path is deleted,
        // so duplicates are all removed.
        path ?: return
        val db = DatabaseManager.getInstance()
        db.getEmojis(EmojiType.COLLECTION)?.filter { it.path == path }?.forEach { db.deleteEmoji(it) }
    }

    fun createVideoFile(): File {
        val file = FileUtils2.getDcimFile("snapcove")
        val path = file.absolutePath
        val filename = "video_" + System.currentTimeMillis() + ".mp4"
        val videoFile = File(path, filename)
        // Only the directory is created; the file named video_<millis>.mp4 is left for the writer
        // to create.
        UriUtils.createDir(path)
        return videoFile
    }

    fun addWorkMark(context: Context, sourceFilePath: String) {
        // The first lambda handles failure. The second passes its argument to the media scanner
        // and then shows the success toast.
        VideoEditorManager.addWaterMask(context, File(sourceFilePath), WatermarkFileUtil.getWatermarkFile(), createVideoFile(), {
            ToastUtils.show(R.string.save_failed)

        }, {
            //通知媒体库更新文件
            MediaScannerConnection.scanFile(BaseApplication.getAppContext(), arrayOf(it), null, null)
            ToastUtils.show(R.string.video_save_successfully)
        })
    }

}
