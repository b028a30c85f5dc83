package com.syralia.media.core.widget.video

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.render.IRenderView
import com.syralia.media.core.bean.VideoInfo

/**
 * Render view the editor's player draws into: the player writes to this view's surface and every
 * frame passes through the selected effect filter.
 */
class DKPlayerRenderView(context: Context) : GLTextureRenderView(context), IRenderView {
    private var player: AbstractPlayer? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var videoRotation = 0

    /** Size and rotation of the file being played. */
    var videoInfo: VideoInfo? = null
        private set

    private var onSize: ((Int, Int) -> Unit)? = null

    /** Called with the video's size once the player knows it. */
    fun setOnSize(block: ((Int, Int) -> Unit)?) {
        onSize = block
    }

    init {
        onSurfaceReady = { surface -> player?.setSurface(surface) }
    }

    fun setVideoInfo(info: VideoInfo) {
        videoInfo = info
        setVideoRotation(info.rotation)
        setVideoSize(info.width, info.height)
    }

    override fun attachToPlayer(player: AbstractPlayer) {
        this.player = player
    }

    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
            onSize?.invoke(videoWidth, videoHeight)
            requestLayout()
        }
    }

    override fun setVideoRotation(degree: Int) {
        videoRotation = degree
    }

    override fun setScaleType(scaleType: Int) {}

    override fun getView(): View = this

    /** Frames live on the GL surface; no picture can be taken from here. */
    override fun doScreenShot(): Bitmap? = null

    override fun release() {
        releaseSurface()
        player = null
    }
}
