/*
 * Builds the app's media folder and file paths under two roots, each the external cache or files
 * directory, falling back to the internal one, followed by "/media/". The folder getters append a
 * fixed name to a root, and the path builders add a file name made from Md5Util.md5 of a given
 * name, or from the current time in milliseconds when the name is null. ensureDirs creates the
 * folders and calls VideoEditorManager.clearWorkDirs partway through; the clear methods empty
 * chosen folders and then call ensureDirs to recreate them.
 */
package com.syralia.media.core.manager

import android.graphics.Bitmap
import com.syralia.ext.StringUtils
import com.syralia.utils.AppContextHolder
import com.syralia.utils.Md5Util
import com.syralia.utils.UriUtils

/**
 * 多媒体相关的路径类文件.
 *
 */
object MediaPaths {

    private const val PICTURE_DIR = "picture/"

    private const val SVG_DIR = "svg/"

    private const val SVG_FRAME_DIR = "svgFrame/"

    const val MEDIA_DIR = "/media/"

    private const val FILTER_DIR = "filter/"

    private const val FRAME_DIR = "frame/"

    private const val DOWNLOAD_DIR = "download/"

    private const val VIDEO_DIR = "video/"

    private const val AUDIO_DIR = "audio/"

    private const val VIDEO_ALBUM_DIR = "videoAlbum/"

    private const val NET_DIR = "net/"

    /**
     * Both roots are read once, when MediaPaths is first used, so AppContextHolder.appContext has
     * to be set by then.
     */
    private val cacheBase: String =
        "${(AppContextHolder.appContext.externalCacheDir ?: AppContextHolder.appContext.cacheDir).absolutePath}$MEDIA_DIR"

    private val filesBase: String =
        "${(AppContextHolder.appContext.getExternalFilesDir(null) ?: AppContextHolder.appContext.filesDir).absolutePath}$MEDIA_DIR"

    fun getCacheBase(): String = cacheBase

    fun getFilesBase(): String = filesBase

    /**
     * Each folder name ends in "/", so file names are appended directly, e.g. filesBase +
     * "picture/" + key + ".jpg".
     */
    val filterDir: String get() = filesBase + FILTER_DIR

    val frameDir: String get() = filesBase + FRAME_DIR

    /**
     * This folder lies under the cache root, while clearMediaDirs also clears a svgFrame folder
     * under the files root.
     */
    private val svgFrameDir: String get() = cacheBase + SVG_FRAME_DIR

    private val pictureDir: String get() = filesBase + PICTURE_DIR

    private val videoDir: String get() = filesBase + VIDEO_DIR

    private val audioDir: String get() = filesBase + AUDIO_DIR

    private val downloadDir: String get() = filesBase + DOWNLOAD_DIR

    val netDir: String get() = cacheBase + NET_DIR

    private val cachePictureDir: String get() = cacheBase + PICTURE_DIR

    val svgDir: String get() = filesBase + SVG_DIR

    val videoAlbumDir: String get() = filesBase + VIDEO_ALBUM_DIR

    //region 确保目录存在
    fun ensureDirs() {
        // Any exception stops the remaining steps and is caught here, so the caller sees no error.
        try {
            UriUtils.Instance.ensureDir(filesBase)
            UriUtils.Instance.ensureDir(cacheBase)
            UriUtils.Instance.ensureDir(cachePictureDir)
            UriUtils.Instance.ensureDir(netDir)
            UriUtils.Instance.ensureDir(svgDir)
            UriUtils.Instance.ensureDir(frameDir)
            UriUtils.Instance.ensureDir(downloadDir)
            UriUtils.Instance.ensureDir(filterDir)
            UriUtils.Instance.ensureDir(videoAlbumDir)
            // This clears work directories on every ensureDirs call, including calls from
            // framePngPath and buildPictureFilePath.
            VideoEditorManager.clearWorkDirs()
            UriUtils.Instance.ensureDir(videoDir)
            UriUtils.Instance.ensureDir(pictureDir)
            UriUtils.Instance.ensureDir(audioDir)
            UriUtils.Instance.ensureDir(svgFrameDir)
        } catch (_: Exception) {
        }
    }

    //endregion
    fun clearMediaDirs() {
        UriUtils.Instance.clearDir(svgDir)
        UriUtils.Instance.clearDir(svgFrameDir)
        UriUtils.Instance.clearDir(filterDir)
        UriUtils.Instance.clearDir(frameDir)
        UriUtils.Instance.clearDir(downloadDir)
        UriUtils.Instance.clearDir(cachePictureDir)
        UriUtils.Instance.clearDir(netDir)
        UriUtils.Instance.clearDir(videoAlbumDir)
        UriUtils.Instance.clearDir(filesBase + SVG_FRAME_DIR)
        // Recreating the folders here also runs VideoEditorManager.clearWorkDirs through
        // ensureDirs.
        ensureDirs()
    }

    fun resetMediaState() {
        UriUtils.Instance.clearDir(cachePictureDir)
        UriUtils.Instance.clearDir(netDir)
        ensureDirs()
        // Runs after ensureDirs, so clearWorkDirs is called twice on this path.
        clearEditorState()
    }

    fun newVideoPath(name: String? = null): String {
        // The same name always gives the same path, so the file can be reused or overwritten;
        // without a name, two calls in the same millisecond get the same path.
        val fileName = name?.let { "${Md5Util.md5(it)}" } ?: "${System.currentTimeMillis()}"
        return videoDir + fileName + ".mp4"
    }

    fun newAudioPath(name: String? = null): String {
        val fileName =
            name?.let { "audio_${Md5Util.md5(it)}" } ?: "audio_${System.currentTimeMillis()}"
        return downloadDir + fileName + ".mp3"
    }

    /**
     * These paths get no extension, e.g. newZipPath("a") gives downloadDir + "zip_" +
     * Md5Util.md5("a").
     */
    private fun buildNamedPath(name: String? = null, prefix: String) =
        "$downloadDir${name?.let { "$prefix${Md5Util.md5(it)}" } ?: "$prefix${System.currentTimeMillis()}"}"

    fun newTempPath(name: String? = null) = buildNamedPath(name, "tem_")

    fun newDownloadVideoPath(name: String? = null): String {
        val prefix = "video_"
        val fileName = name?.let { "$prefix${Md5Util.md5(it)}" } ?: "$prefix${System.currentTimeMillis()}"
        return downloadDir + fileName + ".mp4"
    }

    fun newZipPath(name: String? = null) = buildNamedPath(name, "zip_")

    /**
     * Key rule shared by buildImagePathForFormat and framePngPath.
     */
    fun toFileKey(name: String? = null) =
        name?.let { Md5Util.md5(it) } ?: System.currentTimeMillis().toString()

    /**
     * Types 1 and 3 give PNG, 2 gives WEBP, and anything else JPEG; buildPictureFilePath maps 3 to
     * gif instead.
     */
    fun buildImagePath(name: String? = null, type: Int, prefix: String = ""): String =
        buildImagePathForFormat(
            name,
            when (type) {
                1 -> Bitmap.CompressFormat.PNG
                2 -> Bitmap.CompressFormat.WEBP
                3 -> Bitmap.CompressFormat.PNG
                else -> Bitmap.CompressFormat.JPEG
            },
            prefix
        )

    fun buildImagePathForFormat(
        originName: String? = null,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        prefix: String = ""
    ): String {
        val key = toFileKey(originName)
        val ext = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.WEBP -> "webp"
            else -> "jpg"
        }
        return pictureDir + prefix + key + "." + ext
    }

    fun framePngPath(name: String, frameIndex: Int): String {
        ensureDirs()
        val key = toFileKey(name)
        // ensureDirs runs on every call, so the folder exists before the path is used; the index
        // is placed before the key with no separator.
        return svgFrameDir + frameIndex + key + ".png"
    }

    private fun clearEditorState() {
        VideoEditorManager.clearCache()
        VideoEditorManager.clearWorkDirs()
    }

    fun buildPictureFilePath(name: String? = null, type: Int, prefix: String = ""): String {
        val key = when {
            // Names that StringUtils.isSpecialName accepts get a time-based key instead of a hash,
            // and a null name is passed to Md5Util.md5 unchanged.
            name != null && StringUtils.isSpecialName(name) -> toFileKey(null)
            else -> Md5Util.md5(name)
        }
        val ext = when (type) {
            1 -> "png"
            2 -> "webp"
            3 -> "gif"
            else -> "jpg"
        }
        // Unlike buildImagePath, the file goes into the cache picture folder, which
        // resetMediaState and clearMediaDirs empty.
        ensureDirs()
        return cachePictureDir + prefix + key + "." + ext
    }

}
