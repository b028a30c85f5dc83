/*
 * A bottom dialog for choosing the time range of a decoration inside a video segment, using a
 * trimming thumbnail strip, a position seek bar and a play/pause toggle. Callers set startOffset,
 * endOffset, originalDuration and the callbacks before onCreatedActivity runs, because the segment
 * length and seek bar range are computed there. Times inside the thumb view and seek bar are
 * relative to startOffset, and every value handed back out adds startOffset again. The host plays
 * the video itself: it learns the play state from playStateCallback and reports positions back
 * through syncProgress.
 */
package com.syralia.media.ui.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.hideKeyboard
import com.syralia.ext.requestFocusOnce
import com.syralia.ext.setOnSafeClickListener
import com.syralia.ext.toDecimalDigits
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.core.widget.CutVideoThumbView
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.DecorationDuration
import com.syralia.media.ui.widget.TitleView
import com.syralia.utils.ResourceUtils
import com.syralia.utils.StatusBarUtils

class DecoratorDurationDialogFrag(fragActivity: FragmentActivity) :
    BaseBottomDialogFrag(fragActivity) {

    private val navBarView: TitleView by lazy {
        findViewById(R.id.media_ui_decorator_duration_nav_bar) }
    private val playPauseView: ImageView by lazy {
        findViewById(R.id.media_ui_decorator_duration_play) }
    private val titleView: TextView by lazy {
        findViewById(R.id.media_ui_decorator_duration_title) }
    private val videoThumb: CutVideoThumbView by lazy {
        findViewById(R.id.media_ui_decorator_duration_video_thumb) }
    private val tvStartTime: TextView by lazy {
        findViewById(R.id.media_ui_decorator_duration_start_time) }
    private val tvEndTime: TextView by lazy {
        findViewById(R.id.media_ui_decorator_duration_end_time) }
    private val containerView: View by lazy {
        findViewById(R.id.media_ui_decorator_duration_container) }
    private val positionView: SeekBar by lazy {
        findViewById(R.id.media_ui_decorator_duration_seek_position)
    }

    /**
     * Defaults to 140 dp in pixels until the container has been laid out and its real height is
     * read in onCreatedActivity.
     */
    var containerHeight: Int = 140.toPx()
        private set

    /**
     * Working copy that writeBackDuration updates from the thumb handles whenever play is toggled
     * or the position changes while paused.
     */
    var duration: DecorationDuration? = null
    var durationCallback: ((DecorationDuration) -> Unit)? = null

    var backCallback: (() -> Unit)? = null

    /**
     * Receives an absolute position (startOffset plus seek bar progress) and whether the user's
     * drag has ended.
     */
    var progressCallback: ((Long, Boolean) -> Unit)? = null

    private var videoLength: Long = 0L

    /**
     * Their difference becomes videoLength, e.g. start 2000 and end 8000 give a 6000 ms segment
     * and a seek bar max of 6000.
     */
    var startOffset: Long = 0L
    var endOffset: Long = 0L

    var selectedIndex: Int = 0

    var playStateCallback: ((Boolean) -> Unit)? = null

    /**
     * Its rects are also reapplied to the thumb handles once the thumb view is prepared; a null
     * value still yields a copy with null rects and zero times.
     */
    var originalDuration: DecorationDuration? = null
        set(value) {
            field = value
            // Editable copy, so the original stays untouched until the user confirms
            duration = DecorationDuration(value?.startRectF,
                value?.endRectF,
                value?.startTime ?: 0L,
                value?.endTime ?: 0L,
                value?.realStartTime ?: 0L,
                value?.realEndTime ?: 0L)
        }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_frag_decorator_duration
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * startTime and endTime are stored as absolute times and the real times stay relative, e.g.
     * startOffset 2000 with a thumb start of 500 gives startTime 2500 and realStartTime 500.
     */
    private fun writeBackDuration() {
        duration?.apply {
            startRectF = videoThumb.startInterval
            endRectF = videoThumb.endInterval
            startTime = startOffset + videoThumb.startTime
            endTime = startOffset + videoThumb.endTime
            realStartTime = videoThumb.startTime
            realEndTime = videoThumb.endTime
        }
    }

    /**
     * The keyboard is hidden first, and the callback runs only after dismiss, about 10 ms later.
     */
    private fun dismissAndRun(runnable: () -> Unit) {
        navBarView.hideKeyboard()
        navBarView.postDelayed({
            dismiss()
            runnable()
        }, 10)
    }

    private fun initNavBar() {
        // Posted so the dialog view is attached and its screen position is known before it is
        // measured.
        navBarView.post {
            val location = IntArray(2)
            view?.getLocationOnScreen(location)
            // Laid out at the very top of the screen: keep the nav bar below the status bar
            if (location[1] == 0) {
                val params = navBarView.layoutParams as FrameLayout.LayoutParams
                params.topMargin = StatusBarUtils.getStatusBarHeight()
                navBarView.layoutParams = params
            }
        }
        // System back and the cancel button follow the same path and both end in backCallback.
        setOnBackCallback {
            dismissAndRun {
                backCallback?.invoke()
            }
        }
        navBarView.setTitle(R.string.media_ui_decorator_duration_title, -1)
        navBarView.setBackResource(null)
        val size = 14F
        navBarView.setBackText(R.string.media_ui_cancel, -1, size)
        navBarView.onClickBack = {
            dismissAndRun {
                backCallback?.invoke()
            }
        }
        navBarView.setMenuVisible(true)
        navBarView.setMenuText(R.string.media_ui_finish,
            ResourceUtils.getColor(R.color.media_ui_cl_3bc3ff),
            size)
        // Builds a separate DecorationDuration with the same values writeBackDuration would store,
        // leaving duration itself unchanged.
        navBarView.onClickMenu = {
            val dur = DecorationDuration(
                videoThumb.startInterval,
                videoThumb.endInterval,
                startOffset + videoThumb.startTime,
                startOffset + videoThumb.endTime,
                videoThumb.startTime,
                videoThumb.endTime
                )
            dismissAndRun {
                durationCallback?.invoke(dur)
            }
        }
        navBarView.setLineVisible(false)
    }

    private fun initVideoThumb() {
        // The thumb's own seek bar is turned off; positionView is the only position control.
        videoThumb.setSeekBarEnabled(false)
        videoThumb.minSecond = MediaConfig2.instance.timeInterval
        videoThumb.videoLength = videoLength
        videoThumb.onSelectCutTime = { _, _, _, _ ->
            updateTimeText()
        }
        // Moving the position bar fires onProgressChanged, so dragging a handle previews that
        // frame while paused.
        videoThumb.onLeftDrag = {
            positionView.progress = videoThumb.startTime.toInt()
        }
        videoThumb.onRightDrag = {
            positionView.progress = videoThumb.endTime.toInt()
        }
        // Handles can only be placed after the thumb view is prepared, so the saved rects are
        // restored here.
        videoThumb.onPrepared = {
            originalDuration?.endRectF?.let {
                videoThumb.setRightInterval(it)
            }
            originalDuration?.startRectF?.let {
                videoThumb.setLeftInterval(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeText() {
        // Thumb times are in milliseconds; the seconds and the selected span are each formatted to
        // one decimal digit.
        val start = videoThumb.startTime / 1000F
        val end = videoThumb.endTime / 1000F
        val selected = (end - start).toString().toDecimalDigits(1)
        tvStartTime.text = "${start.toString().toDecimalDigits(1)}s"
        tvEndTime.text = "${end.toString().toDecimalDigits(1)}s"
        titleView.text = String.format(
            ResourceUtils.getStringResource(
                R.string.media_ui_decorator_duration_selected_time
            ), selected
        )
    }

    /**
     * Restores the paused state so controls are usable the next time the dialog is shown.
     */
    private fun resetPlayState() {
        positionView.isEnabled = true
        videoThumb.setTouchEnabled(true)
        playPauseView.isSelected = false
    }

    override fun onCreatedActivity(bundle: Bundle?) {
        initNavBar()
        // Must be computed before initVideoThumb and the seek bar max below, which both read it.
        videoLength = endOffset - startOffset
        updateTimeText()
        setHandlerIcon(R.drawable.media_ui_video_editor_ic_cut_thumbnail)
        // isSelected true means playing; while playing, the handles and seek bar are locked, and
        // the range is saved before the host is told.
        val playClickListener: (View) -> Unit = {
            it.isSelected = !it.isSelected
            writeBackDuration()
            val paused = !it.isSelected
            videoThumb.setTouchEnabled(paused)
            positionView.isEnabled = paused
            playStateCallback?.invoke(it.isSelected)
        }
        // A tap anywhere on the root view toggles playback as well.
        rootView?.setOnSafeClickListener(playClickListener)
        playPauseView.setOnSafeClickListener(playClickListener)
        containerView.post {
            containerHeight = containerView.height
        }
        initVideoThumb()

        positionView.max = videoLength.toInt()
        positionView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Holds the flag from the latest progress change, so onStopTrackingTouch reports only
            // drags made by the user.
            var fromUser = false
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this.fromUser = fromUser
                // During playback progress comes from syncProgress, so it is not echoed back to
                // the host.
                if (!playPauseView.isSelected) {
                    writeBackDuration()
                    progressCallback?.invoke(startOffset + progress, false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) { }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (fromUser) {
                    progressCallback?.invoke(startOffset + positionView.progress, true)
                }
            }
        })
    }

    fun setHandlerIcon(@DrawableRes resource: Int) {
        videoThumb.setHandler(resource)
    }

    fun setThumbWidth(itemWidth: Int) {
        videoThumb.setItemWidth(itemWidth)
    }

    fun setVideoPath(videoPath: String?) {
        videoThumb.addData(videoPath)
    }

    /**
     * Converts the host's absolute position to a seek bar value, e.g. startOffset 2000 and
     * progress 1500 give -500, clamped to 0; it applies only while showing and playing.
     */
    fun syncProgress(progress: Int) {
        if (isShowing()) {
            if (playPauseView.isSelected) {
                val seek = progress - startOffset
                positionView.progress = (if (seek < 0) 0L else seek).toInt()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        resetPlayState()
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to the nav bar after a 500 ms delay.
        containerView?.postDelayed({
            navBarView.requestFocusOnce()
        }, 500)
    }
}
