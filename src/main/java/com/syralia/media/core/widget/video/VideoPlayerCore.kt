/*
 * Video view that plays through a MediaSourcePlayer and turns its lifecycle into optional
 * callbacks. setUrl builds a MediaSource from the URL and headers, and prepareDataSource later
 * hands that source to the player made by the factory set in init. The controller's state changes
 * become loading callbacks. A self-reposting runnable reports the playback position while polling
 * is resumed. Listeners are plain fields read at call time, so they can be set or cleared at any
 * moment.
 */
package com.syralia.media.core.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dueeeke.videoplayer.exo.ExoMediaSourceHelper
import com.dueeeke.videoplayer.player.PlayerFactory
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.render.IRenderView
import com.google.android.exoplayer2.source.MediaSource

class VideoPlayerCore @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : VideoView<MediaSourcePlayer>(context, attrs, defStyleAttr) {

    /**
     * Set by the player factory when the parent asks for a player and null before that, so the
     * start and stop helpers do nothing until then.
     */
    private var exoPlayer: MediaSourcePlayer? = null
    private val controller: VideoController = VideoController(getContext())

    private var errorListener: (() -> Unit)? = null
    private var progressListener: ((Long) -> Unit)? = null
    private var preparedListener: (() -> Unit)? = null
    private var completionListener: (() -> Unit)? = null
    private var loadingListener: ((show: Boolean, playing: Boolean) -> Unit)? = null
    private var addDisplayListener: ((IRenderView) -> Unit)? = null

    /**
     * Starts true, so no progress polling happens until resumeProgress clears it.
     */
    var stopProgress: Boolean = true

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Milliseconds between progress reports, as passed to postDelayed.
     */
    var progressDelay: Long = 10

    private lateinit var progressRunnable: Runnable

    private var mediaSource: MediaSource? = null

    private var sourceHelper: ExoMediaSourceHelper? = null

    fun getCurrentProgress(): Long = currentPosition

    var onProgress: ((Long) -> Unit)?
        get() = progressListener
        set(value) {
            progressListener = value
        }

    var onPrepared: (() -> Unit)?
        get() = preparedListener
        set(value) {
            preparedListener = value
        }

    var onCompletion: (() -> Unit)?
        get() = completionListener
        set(value) {
            completionListener = value
        }

    var onError: (() -> Unit)?
        get() = errorListener
        set(value) {
            errorListener = value
        }

    var onLoading: ((show: Boolean, playing: Boolean) -> Unit)?
        get() = loadingListener
        set(value) {
            loadingListener = value
        }

    var onAddDisplay: ((IRenderView) -> Unit)?
        get() = addDisplayListener
        set(value) {
            addDisplayListener = value
        }


    /**
     * False before a player exists.
     */
    fun isExoPlaying(): Boolean = mMediaPlayer?.isPlaying ?: false

    fun startExoPlayback() {
        exoPlayer?.start()
    }

    fun stopExoPlayback() {
        exoPlayer?.stop()
    }

    init {
        setVideoController(controller)

        // Maps a state to the pair (show, playing). Preparing or buffering gives show true and the
        // other listed states give false. Playing is true for prepared and playing, follows the
        // live isPlaying value for buffered and is false otherwise, so buffering reports (true,
        // false).
        controller.onPlayStateChanged = {
            val playing = when(it) {
                VideoView.STATE_PREPARED, VideoView.STATE_PLAYING -> true
                VideoView.STATE_BUFFERED -> isPlaying
                else -> false
            }
            when (it) {
                VideoView.STATE_IDLE, VideoView.STATE_ERROR, VideoView.STATE_PREPARED,
                VideoView.STATE_PLAYING, VideoView.STATE_BUFFERED, VideoView.STATE_PAUSED,
                VideoView.STATE_PLAYBACK_COMPLETED -> {
                    loadingListener?.invoke(false, playing)
                }

                VideoView.STATE_PREPARING, VideoView.STATE_BUFFERING -> {
                    loadingListener?.invoke(true, playing)
                }
            }
        }


        setPlayerFactory(object : PlayerFactory<MediaSourcePlayer>() {
            override fun createPlayer(context: Context): MediaSourcePlayer? {
                exoPlayer =  MediaSourcePlayer(context)
                return exoPlayer!!
            }
        })

        sourceHelper = ExoMediaSourceHelper.getInstance(context)
        // Each run reports the position once and reposts itself only while stopProgress is false;
        // clearing the listener ends the loop at the next run.
        progressRunnable = object : Runnable {
            override fun run() {
                // Keeps polling only while a progress listener is set
                progressListener?.let {
                    it.invoke(currentPosition)
                    if (!stopProgress) {
                        postDelayed(this, progressDelay)
                    }
                }
            }
        }
    }

    fun pauseProgress() {
        stopProgress = true
        removeCallbacks(progressRunnable)
    }

    fun resumeProgress() {
        // Removes any pending run first, so repeated resumes never start two polling loops.
        pauseProgress()
        stopProgress = false
        post(progressRunnable)
    }

    override fun addDisplay() {
        super.addDisplay()
        addDisplayListener?.invoke(mRenderView)
    }

    override fun onCompletion() {
        // Stops polling before the listener runs, then saves the position under the current URL,
        // lets the screen turn off and sets the completed state.
        pauseProgress()
        completionListener?.invoke()
        mProgressManager?.saveProgress(mUrl, mCurrentPosition)
        mPlayerContainer.keepScreenOn = false
        setPlayState(VideoView.STATE_PLAYBACK_COMPLETED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pauseProgress()
    }

    override fun onError() {
        super.onError()
        errorListener?.invoke()
    }

    override fun onPrepared() {
        super.onPrepared()
        preparedListener?.invoke()
    }

    override fun prepareDataSource(): Boolean {
        // Returns false when setUrl has not produced a source, for example before any URL is set
        // or when the helper is absent.
        mediaSource?.let {
            mMediaPlayer.setMediaSource(it)
        } ?: return false

        return true
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![resId] ?: let {
            val view = findViewById<View>(resId)
            viewCache!![resId] = view
            view
        }
    }

    override fun setUrl(url: String?, headers: MutableMap<String, String>?) {
        super.setUrl(url, headers)
        // Built after the parent call and replaces any earlier source; the last argument is passed
        // as false.
        mediaSource = sourceHelper?.getMediaSource(url, headers, false)
    }

}
