/*
 * Adds a loading spinner on top of the gesture video controller: the spinner shows while the
 * player is preparing or buffering and hides in every other listed state. Each state change goes
 * first to the parent controller, then to the optional onPlayStateChanged callback, and only then
 * to the spinner. The controller also keeps a lazily created map from view ids to child views it
 * has found.
 */
package com.syralia.media.core.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.dueeeke.videoplayer.controller.GestureVideoController
import com.dueeeke.videoplayer.player.VideoView
import com.syralia.media.core.R

class VideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr) {

    var onPlayStateChanged: ((Int) -> Unit)? = null

    private val loading: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.media_core_loading)
    }
    override fun getLayoutId(): Int = R.layout.media_core_view_video_controller

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        onPlayStateChanged?.invoke(playState)
        when (playState) {
            VideoView.STATE_IDLE, VideoView.STATE_ERROR, VideoView.STATE_PREPARED,
            VideoView.STATE_PLAYING, VideoView.STATE_PAUSED,
            VideoView.STATE_BUFFERED, VideoView.STATE_PLAYBACK_COMPLETED -> loading.visibility = View.GONE
            VideoView.STATE_PREPARING, VideoView.STATE_BUFFERING -> loading.visibility = View.VISIBLE
        }
    }


    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A null entry counts as a miss, so an id with no matching view is searched again on every
        // call.
        return viewCache!![resId] ?: let {
            val view = findViewById<View>(resId)
            viewCache!![resId] = view
            view
        }
    }

}
