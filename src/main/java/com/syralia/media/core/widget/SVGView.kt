/*
 * Hosts a single SVGAImageView that loads SVGA animations from a URL, a file, an asset or a
 * ready-made entity, plays them, and can hand each newly reached frame to onFrame as a Bitmap.
 * Parsing goes through the shared SVGAParser with a completion from createSvgParseListener, which
 * installs the result only when its tag matches the source it was built for. Frame delivery starts
 * in the view's onStep callback and passes through dispatchFrame, which picks a capture strategy
 * from snapshotType. The load paths call reset before setting source, and release drops the image
 * view and recycles the reusable bitmaps.
 */
package com.syralia.media.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.http.HttpResponseCache
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.syralia.ext.copyAs
import com.syralia.ext.getBitmapSize
import com.syralia.ext.isNetUrl
import com.syralia.ext.runOnSubThread
import com.syralia.ext.saveToFile
import com.syralia.utils.AppContextHolder
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.callback.SvgaCompletion
import com.syralia.media.core.manager.MediaPaths
import com.syralia.utils.ResourceUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer

class SVGView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private var svgaImageView: SVGAImageView? = null
    var onError: ((String) -> Unit)? = null
    var onPrepare: ((String) -> Unit)? = null
    var onFinished: (() -> Unit)? = null
    var onRepeat: (() -> Unit)? = null
    /**
     * Setting this to null also calls reset, which stops playback and clears the frame
     * bookkeeping.
     */
    var onFrame: ((Int, Bitmap?) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                reset()
            }
        }
    /**
     * Stream handed to the parser by loadFromFile; the next loadFromFile closes it before opening
     * a new one.
     */
    private var fileStream: FileInputStream? = null
    var videoItemData: SVGAVideoEntity? = null
    private var targetBitmap: Bitmap? = null
    private var targetCloneBitmap: Bitmap? = null
    private var targetByteBuffer: ByteBuffer? = null
    /**
     * Last progress reported by onStep; resumePlayback seeks back to it.
     */
    private var percent: Double = 0.0
    // 1: cache frames on disk, 2: draw each frame, otherwise: copy the drawing cache
    var snapshotType = 2
    /**
     * Maps a frame index to its PNG path for disk snapshots; an entry is added when a frame is
     * read from disk or scheduled for saving, and reset clears it.
     */
    val snapshotDiskData: MutableMap<Int, String> by lazy {
        mutableMapOf()
    }
    /**
     * When true, a successful parse starts the animation at once.
     */
    var autoPlay = true
        set(value) {
            field = value

        }
    /**
     * Identifies the current load; parse completions are built with this value to match their tag
     * against.
     */
    var source: String? = ""
        private set


    /**
     * The shared parser is initialised with the application context before the child view is
     * created.
     */
    init {
        //初始化
        SVGAParser.shareParser().init(AppContextHolder.appContext)
        initView()
    }

    /**
     * Returns early once both bitmaps exist, so their size is fixed at first use and later setSize
     * calls do not resize them. targetCloneBitmap is the same object passed to onFrame on every
     * frame and is overwritten each time, so a consumer that keeps it must copy it.
     */
    private fun ensureBuffers() {
        //不用重新创建此对象
        if (targetBitmap != null && targetCloneBitmap != null) return
        ensureSourceBitmap()
        val bitmapSize = targetBitmap?.let { getBitmapSize(it) } ?: 0
        targetByteBuffer = ByteBuffer.allocate(bitmapSize)
        targetCloneBitmap?.recycle()
        targetCloneBitmap = null
        targetCloneBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Creates targetBitmap once at the snapshot size and binds the shared canvas to it.
     */
    private fun ensureSourceBitmap() {
        //不用重新创建此对象
        if (targetBitmap != null) return
        canvas.setBitmap(null)
        targetBitmap?.recycle()
        targetBitmap = null
        // sized to the snapshot size, not to the view itself
        targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(targetBitmap)
    }

    /**
     * Success is applied only when the callback's tag, as a string, equals the source captured
     * here; on a match the entity is stored, set on the view, reported through onPrepare, and
     * started if autoPlay is true.
     */
    private fun createSvgParseListener(source: String?) = SvgaCompletion(source, {
        onError?.invoke("解析错误")
    }, { videoEntity, tag ->
        if (tag != null && tag.toString() == source) {
            videoItemData = videoEntity
            svgaImageView?.setVideoItem(videoEntity)
            onPrepare?.invoke(tag.toString())
            if (autoPlay) {
                svgaImageView?.startAnimation()
            }
        }
    })

    /**
     * Guarded so a second call cannot replace the existing child. The drawing cache is enabled
     * because captureFrame reads from it.
     */
    private fun initView() {
        if (svgaImageView != null) return
        svgaImageView = SVGAImageView(context)
        svgaImageView?.isDrawingCacheEnabled = true
        svgaImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        svgaImageView?.callback = object : SVGACallback {
            var currentFrame = 0L
            override fun onFinished() {
                onFinished?.invoke()
            }

            override fun onPause() {
            }

            override fun onRepeat() {
                onRepeat?.invoke()
            }

            // Progress is stored on every step, but frames are dispatched only while onFrame is
            // set.
            override fun onStep(frame: Int, percentage: Double) {
                this@SVGView.percent = percentage
                if (this@SVGView.onFrame != null) {
                    dispatchFrame(frame)
                }
            }
        }
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        removeAllViews()
        addView(svgaImageView, params)
    }

    /**
     * Null or empty input reports an error before reset, so whatever is already playing keeps
     * playing.
     */
    private fun loadFromUrl(source: String?) {
        if (source == null || source.isEmpty()) {
            onError?.invoke("文件不存在")
            return
        }
        reset()
        this.source = source.toString()
        SVGAParser.shareParser().decodeFromURL(URL(source), createSvgParseListener(this.source))
    }

    /**
     * The buffer is cleared before the copy and rewound to 0 before the read, because
     * copyPixelsToBuffer advances its position. If the drawing cache is null, onFrame still
     * receives the clone bitmap unchanged from the previous frame.
     */
    private fun captureFrame(index: Int) {
        svgaImageView?.drawingCache?.apply {
            targetByteBuffer?.apply {
                clear()
            }
            copyPixelsToBuffer(targetByteBuffer)
            targetByteBuffer?.apply {
                position(0)
            }
            targetCloneBitmap?.copyPixelsFromBuffer(targetByteBuffer)
        }
        onFrame?.invoke(index, targetCloneBitmap)
    }

    /**
     * Allocates a fresh bitmap for every frame through drawToBitmap.
     */
    private fun renderFrame(index: Int) {
        val bitmap = drawToBitmap()
        onFrame?.invoke(index, bitmap)
    }

    /**
     * The cache key joins width, height and source with no separator, e.g. 720, 1280 and "/a.svga"
     * give "7201280/a.svga". A cached file that fails to decode loses its map entry and the frame
     * is redrawn. A newly drawn frame is recorded before its PNG is written on a background
     * thread, so the index is not scheduled twice.
     */
    private fun processSnapshotDisk(index: Int) {
        val filePath = MediaPaths.framePngPath("" + width + height + source, index)
        if (File(filePath).exists()) {
            val bitmap = ResourceUtils.decodeFileBitmap(filePath)
            if (bitmap != null) {
                onFrame?.invoke(index, bitmap)
                if (!snapshotDiskData.containsKey(index)) {
                    snapshotDiskData[index] = filePath
                }
                return
            }
            snapshotDiskData.remove(index)
        }
        val svgBitmap = drawToBitmap()
        onFrame?.invoke(index, svgBitmap)
        //采用缓存
        if (!snapshotDiskData.containsKey(index)) {
            snapshotDiskData[index] = filePath
            runOnSubThread {
                svgBitmap?.let { it.copyAs()?.saveToFile(File(filePath), Bitmap.CompressFormat.PNG) }
            }
        }
    }

    /**
     * Starts at -1 so that frame 0 is dispatched after a reset.
     */
    private var lastFrame = -1

    private fun reset() {
        lastFrame = -1
        snapshotDiskData.clear()
        stopPlayback()
    }

    /**
     * Consecutive steps with the same index are ignored; steps 3, 3, 4 dispatch only frames 3 and
     * 4.
     */
    private fun dispatchFrame(index: Int) {
        if (index != lastFrame) {
            lastFrame = index
            when (snapshotType) {
                2 -> {
                    renderFrame(index)
                }
                1 -> {
                    processSnapshotDisk(index)
                }
                else -> {
                    ensureBuffers()
                    captureFrame(index)
                }
            }
        }
    }

    fun play() {
        svgaImageView?.startAnimation()
    }

    fun seekTo(percent:Double, andPlay: Boolean = false) {
        svgaImageView?.stepToPercentage(percent, andPlay)
    }

    /**
     * Pauses first so the entity's audio is paused, then disables audio, clears the drawable and
     * stops the animation.
     */
    fun stopPlayback() {
        pausePlayback()
        videoItemData?.disableAudioPlay()
        svgaImageView?.setImageDrawable(null)
        svgaImageView?.stopAnimation()
    }

    /**
     * Returns 0 while no entity is loaded.
     */
    fun getImageDataCount(): Int = videoItemData?.onGetCustomImagesCount() ?: 0

    fun loadFromAssets(name: String) {
        reset()
        source = ResourceUtils.toAssetUri(name)
        SVGAParser.shareParser().decodeFromAssets(name, createSvgParseListener(source))
    }

    /**
     * Errors while closing the previous stream are printed and ignored. A missing or null file
     * reports an error without resetting the current animation.
     */
    fun loadFromFile(file: File?) {
        if (file != null && file.exists()) {
            reset()
            source = file.absolutePath
            try {
                fileStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fileStream = FileInputStream(file)
            SVGAParser.shareParser().decodeFromInputStream(fileStream!!, file.absolutePath, createSvgParseListener(source), true)
        } else {
            //异常情况处理
            onError?.invoke("文件不存在")
        }
    }

    /**
     * Only the URL check uses the trimmed string; the original string is what gets passed on to
     * the loader.
     */
    fun load(source: String?) {
        //判断链接来源
        if (source == null) {
            onError?.invoke("文件不存在")
            return
        }
        if (source.trim().isNetUrl()) {
            //Load from url
            loadFromUrl(source)
        } else {
            //Load from file
            loadFromFile(File(source))
        }
    }

    /**
     * With svgaImageView set to null, the playback methods that go through it do nothing
     * afterwards.
     */
    fun release() {
        reset()
        videoItemData = null
        svgaImageView = null
        targetBitmap?.recycle()
        targetBitmap = null
        targetCloneBitmap?.recycle()
        targetCloneBitmap = null
    }

    fun isAnimating(): Boolean = svgaImageView?.isAnimating ?: false

    fun pausePlayback() {
        videoItemData?.pauseAudio()
        svgaImageView?.pauseAnimation()
    }

    /**
     * true sets loops to -1 and false sets it to 1.
     */
    fun setLoop(isLoop: Boolean = true) {
        svgaImageView?.apply {
            loops = if (isLoop) {
                -1
            } else {
                1
            }
        }
    }

    private val defaultWidth = MediaConfig2.instance.videoHeight
    private val defaultHeight = MediaConfig2.instance.videoWidth
    /**
     * Shared between ensureSourceBitmap and drawToBitmap; each call to drawToBitmap rebinds it to
     * a new bitmap.
     */
    private val canvas = Canvas()
    /**
     * This private width and height hide View's width and height inside the class. Here they mean
     * the snapshot size set by setSize, not the laid-out size.
     */
    private var width = defaultWidth
    private var height = defaultHeight

    /**
     * Takes effect only once the child has layout params. The snapshot size is stored even when it
     * is unchanged; layoutParams are reassigned only when the size differs, so that a relayout is
     * requested.
     */
    fun setSize(width: Int, height: Int) {
        val layoutParams = svgaImageView?.layoutParams
        if (layoutParams != null) {
            this.width = width
            this.height = height
            if (width == layoutParams.width && height == layoutParams.height) return
            layoutParams.width = width
            layoutParams.height = height
            svgaImageView?.layoutParams = layoutParams
        }
    }

    /**
     * The path must name an existing file; otherwise onError is called and nothing is reset.
     */
    fun setVideoItem(videoEntity: SVGAVideoEntity?, path: String?, andPlay: Boolean = false) {
        if (File(path ?: "").exists()) {
            reset()
            source = path
            videoItemData = videoEntity
            svgaImageView?.setVideoItem(videoEntity)
            if (andPlay) {
                svgaImageView?.startAnimation()
            }
        } else {
            onError?.invoke("文件不存在")
        }
    }

    /**
     * Resumes from the last reported percentage rather than from the start, e.g. pausing at 0.4
     * continues from 0.4.
     */
    fun resumePlayback() {
        videoItemData?.resumeAudio()
        svgaImageView?.stepToPercentage(percent, andPlay = true)
    }

    /**
     * Each call returns a new ARGB_8888 bitmap at the snapshot size, cleared to transparent before
     * the view draws into it; the caller owns the result.
     */
    fun drawToBitmap(): Bitmap? {
        canvas.setBitmap(null)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        svgaImageView?.draw(canvas)
        return bitmap
    }

    companion object {
        /**
         * Installs an HttpResponseCache in the "svgCache" folder of the app cache directory. The
         * size is computed in Long, so the default of 128 gives 134,217,728 bytes without Int
         * overflow for large values.
         */
        @Throws(IOException::class)
        fun installCache(sizeMb: Int = 128) {
            val httpCacheDir = File(AppContextHolder.appContext.cacheDir, "svgCache")
            val httpCacheSize = sizeMb * 1024L * 1024
            HttpResponseCache.install(httpCacheDir, httpCacheSize)
        }
    }
}
