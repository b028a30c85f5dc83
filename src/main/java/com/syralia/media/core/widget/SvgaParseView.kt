/*
 * Wraps an encoder's animation view so an svga file can be decoded, have its custom images counted
 * or replaced, and be encoded into an mp4 with an optional watermark. loadSvga decodes a file into
 * the encoder, and the loaded flag together with sourcePath lets a later reset load of the same
 * path skip decoding. encodeVideo checks the watermark and save path, then either encodes at once
 * or decodes sourcePath again with new bitmaps first. A reset load must run before encodeVideo,
 * because sourcePath is set only there. The inner listener saves frame bitmaps as a cover image
 * and posts progress and completion to the callbacks.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syralia.ext.bindLifecycle
import com.syralia.ext.isEmptyPath
import com.syralia.ext.isNotEmptyPath
import com.syralia.ext.safeCopy
import com.syralia.ext.saveToFile
import com.syralia.ffmpeg.SvgaVideoEncoder
import com.syralia.media.core.errors.ErrorCodes
import com.syralia.media.core.manager.MediaPaths
import com.syralia.utils.LogUtil
import java.io.File

/**
 * 解析svga文件.
 */
class SvgaParseView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {


    companion object {
        private val errorCode: Int = ErrorCodes.INSTANCE.offsetCode(1)
    }

    /**
     * The encoder owns the view that is added in init; release removes that view and stops the
     * encoder.
     */
    private val encoder = SvgaVideoEncoder(context)

    /**
     * One listener instance is reused for every encode, and its frame handler writes into the
     * outer outputPath.
     */
    private val encodeCallback by lazy { EncodeCallback() }

    /** svga文件路径*/
    private var sourcePath: String? = null

    /** 编码视频的保存路径*/
    private var savePath: String? = null

    /** 统计自定义图片的数量*/
    var onImageCount: ((Int) -> Unit)? = null

    var onError: ((Int) -> Unit)? = null

    var onEncodeVideo: ((path: String, coveringPath: String?) -> Unit)? = null

    var onEncodeVideoProgress: ((Int) -> Unit)? = null

    /**
     * True only after a successful decode with reset, so a reset=false load never makes a later
     * load or encode skip decoding.
     */
    private var loaded = false

    /** 编码时保存的帧图片路径*/
    private var outputPath: String? = null

    /** svga图片的数量*/
    val imageCount: Int
        get() = encoder.getSvgaCustomImageCount()

    init {
        addView(encoder.svgaView)
        bindLifecycle(this)
    }

    /**
     * 设置图片数据
     */
    private fun setImageData(imageData: List<Bitmap>?) {
        encoder.setCustomImages(imageData ?: arrayListOf())
    }


    /**
     * 加载Svga动画并解析当前的svga图片信息
     * @param path svga路径
     * @param images 替换的自定义图片集合
     * @param reset 是否初始化，默认true, 如果为false时表示仅读取图片数量[imageCount]会使用, [onEncodeVideo]编码视频不会使用加载的内容
     * @see [onImageCount]
     */
    fun loadSvga(path: String?, images: List<Bitmap>? = null, reset: Boolean = true, onLoaded: (() -> Unit)? = null) {
        // A null path becomes an empty path, which fails the exists check and reports an error.
        val file = File(path ?: "")
        if (!file.exists()) {
            LogUtil.instance.warn("svga资源文件已丢失")
            onError?.invoke(90001)
            return
        }

        // Reusing the decode needs the same path as the last reset load, so a repeated reset=false
        // load decodes again.
        if (loaded && path == sourcePath) {
            onLoaded?.invoke()
            return
        }

        // Every new decode clears the loaded flag; only loads with reset record the path.
        loaded = false
        if (reset) {
            sourcePath = path
        }
        encoder.setSvgaFile(file, 0, 0)
        // Null images clear any earlier custom bitmaps by passing an empty list.
        setImageData(images)
        encoder.decodeSvga(object : SvgaVideoEncoder.DecodeCallback {
            override fun onSuccess() {
                if (reset) {
                    loaded = true
                }
                onLoaded?.invoke()
            }

            override fun onFailure() {
                if (reset) {
                    loaded = false
                }
                onError?.invoke(errorCode)
            }

        })
    }

    /**
     * 获取svga的图片数量
     * @see [imageCount]
     */
    fun countImages(path: String?, reset: Boolean = true) {
        loadSvga(path, null, reset) {
            onImageCount?.invoke(encoder.getSvgaCustomImageCount())
        }
    }

    fun release() {
        removeView(encoder.svgaView)
        encoder.stop()
    }

    /**
     * 编码视频
     */
    fun encodeVideo(saveFilePath: String?, watermarkPath: String?, images: List<Bitmap>? = null) {
        // For a null watermarkPath this is null, so neither branch runs and the watermark set by
        // an earlier call stays.
        val hasWatermark = watermarkPath?.isNotEmptyPath()
        if (hasWatermark == true) {
            val file = File(watermarkPath)
            if (!file.exists()) {
                LogUtil.instance.warn("水印文件已丢失")
                onError?.invoke(90001)
                return
            }
            encoder.setWaterMarkFile(watermarkPath)
        } else if (hasWatermark == false) {
            encoder.setWaterMarkFile(null)
        }

        if (saveFilePath.isEmptyPath()) {
            onError?.invoke(90008)
            LogUtil.instance.error("保存文件不能为空")
            return
        }

        // New images force a fresh decode, and clearing loaded first makes loadSvga skip its cache
        // check and decode sourcePath again.
        if (loaded && images == null) {
            startEncode(saveFilePath)
        } else {
            loaded = false
            loadSvga(sourcePath, images) {
                startEncode(saveFilePath)
            }
        }

    }

    private fun startEncode(path: String?) {
        // Kept so that onEncodeDone can report the saved file.
        savePath = path
        encoder.setListener(encodeCallback)
        encoder.encodeToMp4(File(path))
    }

    /**
     * 清理状态
     */
    fun clearState() {
        // The next encodeVideo then decodes again, and no cover path is reported until a frame is
        // saved.
        loaded = false
        outputPath = null
    }

    private inner class EncodeCallback : SvgaVideoEncoder.EncodeListener {

        override fun onFrameReady(bitmap: Bitmap?) {
            val outputPath = MediaPaths.buildImagePath(type = 1)
            val saved = bitmap?.let {
                it.safeCopy()
            }?.let {
                it.saveToFile(outputPath)
            }
            // Only a successful save records the path, so a later saved frame replaces an earlier
            // one.
            if (saved == true) {
                this@SvgaParseView.outputPath = outputPath
            }
        }


        override fun onEncodeError(code: Int) {
            onError?.invoke(code)
        }

        override fun onProgress(d: Double) {
            post {
                // d is a fraction, so 0.457 becomes 45 because toInt truncates.
                onEncodeVideoProgress?.invoke((d * 100).toInt())
            }
        }

        override fun onEncodeDone(filePath: String) {
            // A local copy captures a non-null value for the posted lambda.
            val path = savePath
            if (path != null)
                post {
                    onEncodeVideo?.invoke(path, outputPath)
                }
        }

    }

}
