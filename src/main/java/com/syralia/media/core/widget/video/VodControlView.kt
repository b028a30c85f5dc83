/*
 * Bottom control bar for on-demand playback, with a seek bar, a thin bottom progress bar, time
 * labels, a play button and a fullscreen button. After attach, the player pushes state into it
 * through onPlayStateChanged, onPlayerStateChanged and setProgress. User input goes back out
 * through the ControlWrapper as togglePlay, seekTo and toggleFullScreen. The isTrackingTouch flag
 * is shared between the seek-bar callbacks and setProgress, so periodic updates never move the
 * thumb while the user drags it. Each accepted update is also forwarded to onProgress.
 */
package com.syralia.media.core.widget.video

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.dueeeke.videoplayer.controller.ControlWrapper
import com.dueeeke.videoplayer.controller.IControlComponent
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.PlayerUtils
import com.syralia.ext.onClick
import com.syralia.media.core.R

class VodControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IControlComponent, SeekBar.OnSeekBarChangeListener {
    /**
     * Null until attach, and every use goes through ?., so taps or drags before attach do nothing.
     */
    private var mControlWrapper: ControlWrapper? = null
    /**
     * The lazy lookups resolve on first access, which is why init inflates the layout before
     * touching any of them.
     */
    private val mTotalTime by lazy { findViewById<TextView>(R.id.total_time) }
    private val mCurrTime by lazy { findViewById<TextView>(R.id.curr_time) }
    private val mFullScreen by lazy { findViewById<ImageView>(R.id.fullscreen) }
    private val mBottomContainer by lazy { findViewById<LinearLayout>(R.id.bottom_container) }
    private val mVideoProgress by lazy { findViewById<SeekBar>(R.id.seekBar) }
    private val mBottomProgress by lazy { findViewById<ProgressBar>(R.id.bottom_progress) }
    private val mPlayButton by lazy { findViewById<ImageView>(R.id.iv_play) }
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, and while it is set setProgress
     * returns at once.
     */
    private var isTrackingTouch = false
    private var touchEnabled = true
    private val layoutRes = R.layout.media_core_view_vod_control_view

    /**
     * Called as (position, duration), position first, on every update setProgress accepts.
     */
    var onProgress: ((Long, Long) -> Unit)? = null

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById can see them.
        LayoutInflater.from(context).inflate(layoutRes, this, true)
        mVideoProgress.setOnSeekBarChangeListener(this)
        mFullScreen.onClick {
            this.toggleFullScreen()
        }
        mPlayButton.onClick {
            mControlWrapper?.togglePlay()
        }
        // On API 22 and below, the seek bar's height is forced to wrap_content.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mVideoProgress.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun toggleFullScreen() {
        // The activity lookup is nullable and is passed to the wrapper as is.
        val activity = PlayerUtils.scanForActivity(context)
        mControlWrapper?.toggleFullScreen(activity)
    }

    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    /**
     * Left empty, so visibility changes, including those from onLockStateChanged, have no effect
     * on this view.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    override fun onLockStateChanged(isLocked: Boolean) {
        onVisibilityChanged(!isLocked, null)
    }

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_PLAYING -> {
                mPlayButton.isSelected = true
                mControlWrapper?.startProgress()
            }
            VideoView.STATE_PAUSED -> mPlayButton.isSelected =  false

            VideoView.STATE_BUFFERING, VideoView.STATE_BUFFERED -> {
                // While buffering, the button mirrors whether the wrapper still reports playing,
                // and it is false when nothing is attached.
                mPlayButton.isSelected = mControlWrapper?.isPlaying ?: false
            }
            VideoView.STATE_IDLE, VideoView.STATE_PLAYBACK_COMPLETED -> {
                // Idle or completed resets the primary and secondary progress of both bars to
                // zero.
                mBottomProgress.progress = 0
                mBottomProgress.secondaryProgress = 0
                mVideoProgress.progress = 0
                mVideoProgress.secondaryProgress = 0
            }
            else -> {
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            VideoView.PLAYER_NORMAL -> {
                mFullScreen.isSelected = false
            }
            VideoView.PLAYER_FULL_SCREEN -> {
                mFullScreen.isSelected = true
            }
            else -> {
            }
        }
        val activity = PlayerUtils.scanForActivity(context) ?: return
        // This runs with no wrapper, where the cutout height is 0 and padding is cleared, or when
        // the device has a cutout. Landscape pads the left side, reverse landscape pads the right
        // side and portrait clears the padding. Any other requested orientation leaves the padding
        // unchanged.
        if (mControlWrapper == null || mControlWrapper!!.hasCutout()) {
            val orientation = activity.requestedOrientation
            val cutoutHeight = mControlWrapper?.getCutoutHeight() ?: 0
            when (orientation) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                    mBottomContainer.setPadding(cutoutHeight, 0, 0, 0)
                    mBottomProgress.setPadding(cutoutHeight, 0, 0, 0)
                }
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                    mBottomContainer.setPadding(0, 0, cutoutHeight, 0)
                    mBottomProgress.setPadding(0, 0, cutoutHeight, 0)
                }
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                    mBottomContainer.setPadding(0, 0, 0, 0)
                    mBottomProgress.setPadding(0, 0, 0, 0)
                }
                else -> {
                }
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags update the label here, because setProgress already writes the time for
        // programmatic changes.
        if (!fromUser) {
            return
        }

        val duration = mControlWrapper?.duration ?: 0L
        // duration is a Long, so the product does not overflow Int. With 120000 ms, progress 250
        // and max 1000, newPosition is 30000 ms.
        val newPosition = duration * progress / mVideoProgress.max
        mCurrTime.text = PlayerUtils.stringForTime(newPosition.toInt())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTrackingTouch = true
        // Stopping updates and fade-out keeps the thumb under the finger and the controls visible
        // during the drag.
        mControlWrapper?.stopProgress()
        mControlWrapper?.stopFadeOut()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val duration = mControlWrapper?.duration ?: 0L
        val newPosition = duration * seekBar.progress / mVideoProgress.max
        // The seek is issued before the flag is cleared and updates restart, so updates resume
        // against the new position.
        mControlWrapper?.seekTo(newPosition)
        isTrackingTouch = false
        mControlWrapper?.startProgress()
        mControlWrapper?.startFadeOut()
    }

    override fun setProgress(duration: Int, position: Int) {
        if(isTrackingTouch) return
        if (mVideoProgress != null) {
            if (duration > 0) {
                mVideoProgress.isEnabled = true
                // The scaling is done in floating point: 45000 of 180000 with max 1000 gives 250,
                // and both bars take the same value.
                val pos = (position * 1.0 / duration * mVideoProgress.max).toInt()
                mVideoProgress.progress = pos
                mBottomProgress.progress =pos
            } else {
                // A duration of zero or less disables seeking and leaves the last progress value
                // in place.
                mVideoProgress.isEnabled = false
            }
            // Buffered percentage falls back to 0 when nothing is attached.
            val percent = mControlWrapper?.bufferedPercentage ?: 0
            if (percent>=95) { //解决缓冲进度不能100%问题
                mVideoProgress.secondaryProgress = mVideoProgress.max
                mBottomProgress.secondaryProgress = mBottomProgress.max
            } else {
                // The percentage is scaled by ten, so 42 becomes 420, while 95 or more jumps
                // straight to each bar's own max.
                mVideoProgress.secondaryProgress = percent * 10
                mBottomProgress.secondaryProgress = percent * 10
            }
        }
        // The labels are written even when the duration is unknown, just not during a drag because
        // of the early return.
        mTotalTime.text = PlayerUtils.stringForTime(duration)
        mCurrTime.text = PlayerUtils.stringForTime(position)
        onProgress?.invoke(position.toLong(), duration.toLong())
    }

}
