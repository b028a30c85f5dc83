/*
 * A fixed-height card that shows a rounded business video cover and, once model is set to 1,
 * inflates an embedded player from a ViewStub. Callers must set model before setData, because
 * setData only hands the video to a player that already exists. Playback is driven by
 * togglePlayback, pausePlayback and release, which share two posted runnables. pausePlayback
 * starts a 200 ms loop that keeps calling pauseVideo until the video is ready, the view is
 * detached or release sets the released flag. The network dialog writes
 * AppPreferences.isAutoplayIn4g.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syralia.cca.comp.base.bean.media.Video
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView
import com.syralia.cca.comp.media.video.view.ItemVideoView
import com.syralia.cca.lib.base.view.setVisibleOrGone
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog
import com.syralia.cca.module.biz.R

/**
 * Business 长视频播放view
 */
class BusinessVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val ivVideoCover by lazy { findViewById<ShapeableImageView>(R.id.video_cover) }
    private val videoViewStub by lazy { findViewById<ViewStub>(R.id.view_stub_video) }
    private val videoPlayIcon by lazy { findViewById<ImageView>(R.id.video_play) }

    /**
     * Null until model is first set to 1, and every player call below does nothing while it is
     * null.
     */
    private var player: ItemHorizontalPageVideoView? = null
    private var business: BusinessVO? = null

    /**
     * Clips the cover to 4 dp corners, converted to pixels once when the view is built.
     */
    private val shapeModel = ShapeAppearanceModel.builder()
        .setAllCorners(RoundedCornerTreatment())
        .setAllCornerSizes(DisplayAndTextHelper.dpToPx(4).toFloat())
        .build()

    /**
     * Shared Glide options: full disk caching, center crop, the same drawable as placeholder and
     * error, and no transition.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
        .placeholder(R.drawable.img_tulie)
        .error(R.drawable.img_tulie)
        .dontAnimate()

    private var networkDialog: NetWorkEnvironmentDialog? = null
    /**
     * Posted by postPauseDelayed; it starts the video and hides the seek layout, the same steps as
     * pauseAndShowControls.
     */
    private val pauseRunnable = Runnable {
        player?.startVideo()
        player?.hideSeekLayout(true)
    }
    /**
     * One step of the loop: pause, then queue itself again through postResumeIfVisible.
     */
    private val resumeRunnable = Runnable {
        player?.pauseVideo()
        postResumeIfVisible()
    }

    var model: Int = 0
        set(value) {
            field = value
            // The play icon shows only when model is 0.
            videoPlayIcon.setVisibleOrGone(model == 0)
            if (field == 1) {
                // A ViewStub has no parent once inflated, so the player is inflated only on the
                // first set to 1, and later sets keep the same player.
                if (videoViewStub.parent != null) {
                    player = videoViewStub.inflate() as ItemHorizontalPageVideoView
                    player?.setLooping(false)
                    player?.setCoverScaleType(ImageView.ScaleType.CENTER_CROP)
                    player?.setDetachedPlayerType(1)
                    player?.setOnPlayClickListener(object : ItemVideoView.PlayClickListener {
                        override fun onPlayClick(view: ItemVideoView?) {
                            player?.clickPlayButton()
                        }
                    })
                    // Tapping the player shows controls when the seek layout is visible and hides
                    // the seek layout otherwise; a null answer does nothing.
                    player?.setOnClickListener {
                        val visible = player?.isSeekLayoutVisible()
                        when (visible) {
                            true -> player?.showControls()
                            false -> player?.hideSeekLayout(true)
                            else -> {}
                        }
                    }
                }
            }
        }

    init {
        inflate(context, R.layout.view_business_video, this)

        // Fixes the card at full width and 164 dp height.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, DisplayAndTextHelper.dpToPx(164)
        )
        ivVideoCover.shapeAppearanceModel = shapeModel
    }

    private fun cancelPause() {
        removeCallbacks(pauseRunnable)
    }

    private fun cancelResume() {
        removeCallbacks(resumeRunnable)
    }

    private fun showNetworkDialog() {
        // With no player video there is no size to report, so no dialog appears. The dialog is
        // built once and reused, but its listener is replaced on each call.
        val video = player?.video ?: return
        if (networkDialog == null) {
            networkDialog = NetWorkEnvironmentDialog(context)
        }
        networkDialog?.setListener(object : NetWorkEnvironmentDialog.Listener {
            override fun onConfirm() {
                postPauseDelayed()
            }

            override fun onNoHintChanged(checked: Boolean) {
                AppPreferences.getInstance().isAutoplayIn4g = checked
            }

            // Cancelling also clears the preference and calls pausePlayback, which starts the
            // loop.
            override fun onCancel() {
                AppPreferences.getInstance().isAutoplayIn4g = false
                pausePlayback()
            }
        })
        networkDialog?.show()
        // Set after show(); the title is the tip text followed by the video size formatted by
        // FileUtils2.
        networkDialog?.setTitleText(
            ResourceUtils.getString(R.string.net_work_flow_data_tip1) + FileUtils2.formatFileSize(
                video.size, true
            )
        )
    }

    private fun pauseAndShowControls() {
        player?.startVideo()
        player?.hideSeekLayout(true)
    }

    private fun postPauseDelayed() {
        cancelPause()
        postDelayed(pauseRunnable, 200L)
    }

    private var released = false

    private fun postResumeIfVisible() {
        // Ends the loop once released, once the player reports ready, or when detached.
        // cancelResume first keeps at most one resumeRunnable queued.
        if (released || player?.isVideoReady() == true || !isAttachedToWindow) return
        cancelResume()
        postDelayed(
            resumeRunnable, 200L
        )
    }

    fun release() {
        // The flag is never reset, so postResumeIfVisible schedules nothing more for this view.
        released = true
        cancelPause()
        cancelResume()
        player?.stopVideo()
    }

    fun pausePlayback() {
        player?.pauseVideo()
        postResumeIfVisible()
    }

    fun cancelPendingPause() {
        cancelPause()
    }

    fun togglePlayback() {
        cancelResume()
        // Any queued loop step is dropped first. If the player reports toggled, nothing more
        // happens; otherwise a ready video resumes and one not ready is started.
        if (player?.isPlaybackToggled() == true) return

        when (player?.isVideoReady()) {
            true -> player?.resumeVideo()
            false -> player?.startVideo()
            else -> {}
        }
    }

    fun setData(data: BusinessVO?) {
        business = data
        Glide.with(context).load(data?.video?.image)
            .apply(requestOptions)
            .into(ivVideoCover)

        // With no video only the cover is loaded; the converted Video gets operate set to 1 before
        // it reaches the player.
        data?.video?.run {
            player?.video = Video.toVideoExt(this).also { it.operate = 1 }
            pauseAndShowControls()
        }
    }
}
