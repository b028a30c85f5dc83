/*
 * Reads metadata and frames from one video through a MediaMetadataRetriever. setSourcePath or
 * setSourceUri replaces that retriever, releasing the previous one and caching the duration in
 * milliseconds. Width, height and rotated frames follow the rotation metadata, so videos at 90 or
 * 270 degrees report portrait dimensions. Every query falls back to null or 0 while no source is
 * set. createThumbnail works on its own path argument and does not use the retriever.
 */
package com.syralia.helper

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.syralia.utils.AppContextHolder
import com.syralia.utils.BitmapUtil
import java.io.File

class VideoHelper(sourcePath: String? = null) {
    private val TAG = "VideoHelper";

    private var retriever: MediaMetadataRetriever? = null
    /**
     * Duration of the current source in milliseconds; it bounds the frame search in getFrameAt.
     */
    private var durationMs = 0L

    init {
        setSourcePath(sourcePath)
    }

    /**
     * 获取按旋转角度校正后的视频帧。
     */
    fun getRotatedFrame(): Bitmap? = when (getRotation()) {
        // Frames come back unrotated, so a rotation of 90 is undone by rotating -90. Any other
        // angle, including 180, returns the raw frame.
        90 -> BitmapUtil.instance.rotateBitmap(retriever?.frameAtTime, -90)
        270 -> BitmapUtil.instance.rotateBitmap(retriever?.frameAtTime, -270)
        else -> {
            retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            retriever?.frameAtTime
        }
    }

    /*
    * getFrameAtTime可能会为null。要判断，加载不出来，再往后取一秒，直到视频结束。
    */
    fun getFrameAt(timeMs:Long): Bitmap? {
        var frame: Bitmap? = null
        var time = timeMs
        // Tries sync frames one second apart starting at timeMs, e.g. 0, 1000, 2000 ms, until one
        // decodes or the duration is reached. A start at or past the duration returns null without
        // trying.
        while (time < durationMs) {
            // The retriever takes microseconds, hence the factor 1000.
            frame = retriever?.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            if (frame != null) {
                break
            }else{
                time+=1000
            }
        }
        return frame

    }

    /**
     * 获取mimetYPE
     */
    fun getMimeType(): String? = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)

    /**
     * Rotation metadata is a degree string such as "90"; absent metadata or no source gives 0.
     */
    fun getRotation() = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()
        ?: 0

    fun getDuration()=getVideoDuration2()

    fun getHeight(applyRotation: Boolean = true) =when {
        !applyRotation -> retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        // At 90 or 270 degrees the stored width is the displayed height, e.g. a 1920x1080
        // recording rotated 90 reports height 1920.
        getRotation().let { it == 90 || it == 270 } -> retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        else -> retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
    }?.toInt() ?: 0

    /**
     * Square videos count as wide.
     */
    fun isWide(applyRotation: Boolean = true) = getWidth(applyRotation) >= getHeight(applyRotation)

    /**
     * A null uri leaves the current source in place.
     */
    fun setSourceUri(uri: Uri?) {
        uri?.let {
            retriever?.release()
            retriever = MediaMetadataRetriever()
            retriever?.setDataSource(AppContextHolder.getAppContext(), it)
            durationMs = getVideoDuration2()
        }
    }

    fun getWidth(applyRotation: Boolean = true) = when {
        !applyRotation -> retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        getRotation().let { it == 90 || it == 270 } -> retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        else -> retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
    }?.toInt() ?: 0

    fun setSourcePath(path: String?) {
        // A null or missing path is only logged, and the previous retriever, if any, stays active.
        if (!File(path ?: "").exists()) {
            Log.w(TAG, "文件不存在")
            return
        }
        retriever?.release()
        retriever = MediaMetadataRetriever()
        retriever?.setDataSource(path)
        durationMs = getVideoDuration2()
    }

    /**
     * Converts the millisecond duration to whole seconds, e.g. 12500 becomes 12.
     */
    fun getVideoDuration() = getVideoDuration2() / 1000

    @Deprecated("命名有歧义", replaceWith = ReplaceWith("getVideoDuration()"))
    fun getVideoDuration2() = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        ?: 0L

    /**
     * 生成视频缩略图
     */
    fun createThumbnail(videoPath: String, width: Int, height: Int, kind: Int = MediaStore.Images.Thumbnails.MINI_KIND): Bitmap? {
        var bitmap: Bitmap? = null
        // Decodes a thumbnail from the path, then scales it to width by height.
        // OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap. The result is null when no
        // thumbnail can be made.
        val videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, kind)
        videoThumbnail?.run {
            bitmap = ThumbnailUtils.extractThumbnail(this, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
        return bitmap
    }

    /**
     * Call this when done; setting a new source afterwards creates a fresh retriever.
     */
    fun release() {
        retriever?.release()
    }
}
