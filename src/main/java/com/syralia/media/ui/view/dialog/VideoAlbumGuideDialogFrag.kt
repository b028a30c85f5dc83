/*
 * Shows a full-height bottom guide for the video album. Tapping the content area records the guide
 * as seen in SpUtil and closes it.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.syralia.ext.onClick
import com.syralia.media.ui.R
import com.syralia.utils.SpUtil

class VideoAlbumGuideDialogFrag(fragActivity: FragmentActivity) : BaseBottomDialogFrag(fragActivity) {

    override fun getLayoutRes() = R.layout.media_ui_view_video_album_guide

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreatedActivity(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.media_ui_video_album_guide_content).onClick {
            markGuideShown()
            dismiss()
        }
    }


    companion object {

        private const val CAN_VIDEO_ALBUM_GUIDE = "can_video_album_guide"

        /**
         * The flag reads true until markGuideShown stores false.
         */
        val canShowGuide get() = SpUtil.instance.getBoolean(CAN_VIDEO_ALBUM_GUIDE, true)

        // 引导看过后不再显示
        fun markGuideShown() = SpUtil.instance.put(CAN_VIDEO_ALBUM_GUIDE, false)
    }

}
