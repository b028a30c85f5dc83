/*
 * A screen that plays one media item's audio and lets the user pick where a trimmed clip starts,
 * with the clip always running to the track's end. The Media comes from the fragment arguments.
 * initView reads its length with a VideoHelper, sizes both seek bars to that length in
 * milliseconds, loads a cover image and starts playback. The disabled seekBar follows playback,
 * while seekBarPosition holds the chosen start, and playback jumps back to that start on reaching
 * the end. The menu button writes the range onto the Media and passes it to CutAudioPresenter. On
 * success it returns the result intent to the host activity and finishes it.
 */
package com.syralia.media.ui.view.frag

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.syralia.ext.toPx
import com.syralia.helper.VideoHelper
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.bean.Media
import com.syralia.media.core.widget.SVGView
import com.syralia.media.core.widget.video.VideoPlayerView
import com.syralia.media.ui.R
import com.syralia.media.ui.TitleState
import com.syralia.media.ui.presenter.CutAudioPresenter
import com.syralia.utils.StatusBarUtils
import com.syralia.utils.TimeUtil

class CutAudioFrag : BaseFrag() {

    companion object {
        const val KEY_PARAM_MEDIA = "param_media"
        const val KEY_CALLBACK_MEDIA = "callback_media"
        /**
         * Shortest clip length in milliseconds (2000). The start handle is pulled back so that at
         * least this much remains before the end.
         */
        private const val MIN_CUT_MS = 1000 * 2
    }

    private val videoPlayer: VideoPlayerView by lazy { findView<VideoPlayerView>(R.id.media_ui_cut_audio_video_player) }
    private val iconView: SVGView by lazy { findView<SVGView>(R.id.media_ui_cut_audio_icon) }
    private val musicTitleView: TextView by lazy { findView<TextView>(R.id.media_ui_cut_audio_tv_music) }
    private val seekBar: SeekBar by lazy { findView<SeekBar>(R.id.media_ui_cut_audio_seek) }
    private val seekBarPosition: SeekBar by lazy { findView<SeekBar>(R.id.media_ui_cut_audio_seek_position) }
    private val startView: TextView by lazy { findView<TextView>(R.id.media_ui_cut_audio_tv_start) }
    private val endView: TextView by lazy { findView<TextView>(R.id.media_ui_cut_audio_tv_end) }
    private val coverView: ImageView by lazy { findView<ImageView>(R.id.media_ui_cut_audio_cover) }

    private val media: Media? by lazy { arguments?.getParcelable(KEY_PARAM_MEDIA) }
    private val presenter: CutAudioPresenter by lazy { CutAudioPresenter(this) }
    /**
     * Track length in milliseconds, read once in initView. It stays 0 when no media argument was
     * given.
     */
    private var duration = 0L
    /**
     * 是否需要相对于状态栏的顶部边距
     */
    protected var needsTopMargin = true

    private fun initPlayer() {
        videoPlayer.completionDuration = 0
        videoPlayer.setLooping(false)
        videoPlayer.onError = {
            MediaConfig2.instance.messageHandler()?.showMessageRes(R.string.media_ui_media_play_fail)
        }
        // Keeps playback inside the chosen range. For example, with a duration of 30000 and a
        // start of 12000, a tick at 30000 sends the player and the mirror bar back to 12000.
        videoPlayer.onProgress = {
            if (videoPlayer.duration != 0L) {
                seekBar.progress = it.toInt()
            }
            if (it >= this.duration) {
                val position = seekBarPosition.progress.toLong()
                seekBar.progress = position.toInt()
                videoPlayer.seekTo(position)
            }

        }
    }

    private fun initSeekBar() {
        // This bar only mirrors playback, so it is disabled to keep the user from dragging it.
        seekBar.isEnabled = false
        seekBar.isClickable = false
        seekBarPosition.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(positionBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for programmatic changes as well, so the start label also updates when
                // onStopTrackingTouch clamps the handle.
                startView.text = TimeUtil.instance.formatMmSs(seekBarPosition.progress.toLong())

            }

            override fun onStartTrackingTouch(positionBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(positionBar: SeekBar?) {
                var position = seekBarPosition.progress
                // For example, with a max of 30000 and a release at 29000, only 1000 remains, so
                // the handle is moved to 28000.
                if (seekBarPosition.max - seekBarPosition.progress < MIN_CUT_MS) {
                    position = seekBarPosition.max - MIN_CUT_MS
                    seekBarPosition.progress = position
                }
                // Playback and the mirror bar restart from the chosen start point.
                videoPlayer.seekTo(position.toLong())
                seekBar.progress = position
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?) {

        if (needsTopMargin) {
            // 标题栏下移到状态栏之下
            val contentLayout = navBar
            // Assumes navBar's parent is a FrameLayout. Any other parent makes this cast throw.
            val layoutParams = contentLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = StatusBarUtils.instance.getStatusBarHeight()
            contentLayout.layoutParams = layoutParams
        }


        navBar.apply {
            setWhiteBack()
            setLineVisible(false)
            setTitle(R.string.media_ui_camera_choose_music, Color.WHITE)
            setMenuResource(R.drawable.media_ui_cut_audio_ic_right)
            setMenuVisible(true)
            // Pausing the player and disabling the menu blocks repeat taps while the presenter
            // works. Both callbacks enable the menu again.
            onClickMenu = { menuView ->
                startLoading(false)
                videoPlayer.pause()
                menuView.isEnabled = false
                media?.apply {
                    startTime = seekBarPosition.progress.toLong()
                }
                media?.apply {
                    // The end is always the bar's max, which is the full duration, so the clip
                    // runs from the handle to the end of the track.
                    endTime = seekBarPosition.max.toLong()
                }
                presenter.cutAudio(media, {
                    MediaConfig2.instance.messageHandler()?.showMessageRes(R.string.media_ui_failure_retry)
                    videoPlayer.resume()
                    stopLoading()
                    menuView.isEnabled = true
                },
                    {
                        stopLoading()
                        menuView.isEnabled = true
                        hostActivity.setResult(Activity.RESULT_OK, it)
                        hostActivity.finish()
                    })
            }
        }
        initPlayer()
        initSeekBar()
        iconView.loadFromAssets("media_ui_cut_audio_ic_icon.svga")
        iconView.setSize(180.toPx(), 180.toPx())

        media?.apply {
            musicTitleView.text = media?.title
            with(MediaConfig2.instance.imageLoader()) {
                val placeHolder = R.drawable.media_ui_media_ic_default_cover
                // dataType 0 loads albumPath and 1 loads iconUrl. A null path or any other type
                // falls back to the placeholder. Nothing loads if the image loader is null.
                when (dataType) {
                    0 -> {
                        this?.loadImage(coverView, albumPath ?: placeHolder)
                    }
                    1 -> {
                        this?.loadImage(coverView, iconUrl ?: placeHolder)
                    }
                    else -> {
                        this?.loadImage(coverView, placeHolder)
                    }
                }
            }
            // The helper is released right after reading the length, since only the duration is
            // needed here.
            val helper = VideoHelper()
            helper.setSourceUri(getSource())
            this@CutAudioFrag.duration = helper.getDuration()
            helper.release()
            endView.text = TimeUtil.instance.formatMmSs(this@CutAudioFrag.duration)
            // Both bars use the same millisecond scale, so their progress values pass straight to
            // seekTo.
            seekBar.max = this@CutAudioFrag.duration.toInt()
            seekBarPosition.max = this@CutAudioFrag.duration.toInt()
            videoPlayer.setVideoURI(getSource())
            videoPlayer.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_frag_cut_adudio
    }

    override fun getTitleState(): TitleState {
        return TitleState.FLOATING
    }

    /**
     * The player and the SVG animation pause and resume together with the fragment lifecycle.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
        iconView.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.resume()
        iconView.resumePlayback()
    }

}
