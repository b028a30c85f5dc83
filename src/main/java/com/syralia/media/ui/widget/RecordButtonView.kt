/*
 * Camera shutter button that shows either a static icon or an SVGA animation. Its two animations
 * are decoded asynchronously from assets at construction, so their fields stay null until decoding
 * completes. beginRecord hides the icon and plays the start animation once. When that animation
 * finishes while mode is still 1, the shared callback moves on to the recording animation.
 * endRecord stops the animation and shows the icon again, and setRecordModel picks the icon for
 * photo or video.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.syralia.ext.hide
import com.syralia.ext.setVisible
import com.syralia.ext.show
import com.syralia.media.ui.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class RecordButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val svgView: SVGAImageView by lazy { findViewById<SVGAImageView>(R.id.media_ui_record_view_svg) }
    private val takePhoneView: ImageView by lazy { findViewById<ImageView>(R.id.media_ui_record_view_icon) }
    private var mode = 0 //  0 idle : 1 start animation  2 stopped 3 recording
    private var startRecordVideo: SVGAVideoEntity? = null
    private var takePhotoVideo: SVGAVideoEntity? = null
    private var recordingVideo: SVGAVideoEntity? = null
    private var recording = false
    private var recordModel = false


    init {
        LayoutInflater.from(context).inflate(R.layout.media_ui_view_record_button, this, true)
        // onError does nothing, so a failed decode leaves the matching field null.
        SVGAParser.shareParser().decodeFromAssets("media_ui_camera_start_record.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                startRecordVideo = videoItem
            }

            override fun onError() {
            }

        })
        SVGAParser.shareParser().decodeFromAssets("media_ui_camera_recording.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                recordingVideo = videoItem
            }

            override fun onError() {
            }

        })
        // One callback serves every animation this view plays, so onFinished checks mode rather
        // than which video ended.
        svgView.callback = object : SVGACallback {
            override fun onFinished() {
                // once the start animation has played, switch to the looping recording animation
                if (mode == 1) {
                    enterRecordingState()
                }
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
    }

    private fun playRecordingLoop() {
        with(svgView) {
            loops = -1
            setVideoItem(recordingVideo)
            startAnimation()
        }
    }


    /**
     * Playing once lets onFinished fire, which is what moves mode 1 on to the recording loop.
     */
    private fun playStartAnimation() {
        hide(takePhoneView)
        with(svgView) {
            loops = 1
            show(this)
            setVideoItem(startRecordVideo)
            startAnimation()
        }
    }

    private fun playTakePhotoAnimation() {
        with(svgView) {
            loops = 1
            setVideoItem(takePhotoVideo)
            startAnimation()
        }
    }

    /**
     * Setting mode to 3 before the loop starts means a later onFinished no longer matches mode 1
     * and cannot rerun this step.
     */
    private fun enterRecordingState() {
        svgView.stopAnimation()
        mode = 3
        playRecordingLoop()
    }

    private fun stopSvgAnimation() {
        svgView.stopAnimation(true)
    }

    fun isRecordModel(): Boolean {
        return recordModel
    }

    /**
     * Stopping first drops any animation still on screen before mode 1 and the start animation
     * begin.
     */
    fun beginRecord() {
        svgView.stopAnimation()
        mode = 1
        recording = true
        playStartAnimation()
    }


    /**
     * Stopping on detach ends any start or recording animation once the view leaves its window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSvgAnimation()
    }

    /**
     * Mode 2 is set after the stop, and the icon comes back while the SVGA view keeps its
     * visibility.
     */
    fun endRecord() {
        svgView.stopAnimation()
        mode = 2
        show(takePhoneView)
        recording = false
    }

    fun setRecordModel(value: Boolean) {
        recordModel = value
        setVisible(takePhoneView,true)
        // true picks the record icon, false the photo icon.
        takePhoneView.setImageResource(if (value) R.drawable.media_ui_camera_ic_take_record else R.drawable.media_ui_camera_ic_take_photo)
    }


}
