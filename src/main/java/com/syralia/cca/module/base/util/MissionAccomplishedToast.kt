/*
 * Shows a custom snackbar on the top activity's decor view for five seconds. It carries the given
 * text, a "+ points" label and a button that opens the shop. Nothing is shown when there is no top
 * activity or when the top activity is one of the listed screens.
 */
package com.syralia.cca.module.base.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.SnackbarUtils
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.R

/**
 * 本地消息提示
 *
 */
class MissionAccomplishedToast {

    companion object {
        @JvmStatic
        fun show(context: Context, points: Int, text: CharSequence) {
            val topActivity = BaseApplication.getTopActivity()
            topActivity ?: return
            //WebRTC 页面和相机/编辑页面不显示
            val arrayList = mutableListOf("com.syralia.cca.module.webrtc.activity.WebRtcCallActivity"
                    ,"com.syralia.cca.comp.mediaeditor.mvp.ui.activity.MediaCameraActivity"
                    ,"com.syralia.cca.comp.mediaeditor.mvp.ui.activity.PhotoEditorActivity"
                    ,"com.syralia.cca.comp.mediaeditor.mvp.ui.activity.VideoEditorActivity"
            )

            // Compared against localClassName, so an entry hides the snackbar only when that name
            // equals the listed string exactly.
            if (arrayList.contains(topActivity.localClassName)) {
                return
            }

            // Inflated from the given context, but attached to the top activity's window further
            // down.
            val view = LayoutInflater.from(context).inflate(R.layout.base_layout_mission_accomplished, null)
            view.findViewById<TextView>(R.id.textView).text = text
            view.findViewById<TextView>(R.id.imageView).text = "+ $points"

            view.findViewById<View>(R.id.button).setOnClickListener {
                RouteNavigator.openShop(1)
            }

            val view1 = topActivity.window.decorView
            SnackbarUtils.showWithDuration(view1, view, 5 * 1000)
        }
    }
}
