/*
 * A dialog that shows the notification-availability layout centered at 86% of the screen width and
 * cannot be dismissed by the back key or an outside touch. Callers attach handlers to its button
 * and close icon, and can register a FocusListener that receives every window focus change. The
 * two click setters look views up by id, so they find them only after onCreate has set the content
 * view, which happens once the dialog is shown. A button tap takes a ConfigSnapshotUtils snapshot
 * before the caller's handler runs.
 */
package com.syralia.cca.comp.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.syralia.cca.comp.base.R
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.lib.base.logging.ConfigSnapshotUtils

class NotificationAvailabilityDialog constructor(context: Context) : Dialog(context, R.style.Dialog_Background_Dim_Disabled_Without_Anim) {

    companion object {
        /**
         * Holds the simple class name; it is a var, so any caller can reassign it.
         */
        var tag: String = NotificationAvailabilityDialog::class.java.simpleName
    }
    /**
     * After this, onWindowFocusChanged forwards nothing until a new listener is assigned.
     */
    fun clearListener() {
        this.listener = null
    }
    /**
     * 处理按钮
     */
    fun setButtonClickListener(listener: View.OnClickListener) {
        // If the button is not found, the safe call attaches nothing and the method does nothing;
        // each call replaces the previous handler.
        findViewById<Button>(R.id.button)?.setOnClickListener {
            // The snapshot is taken first, so it runs even if the caller's handler throws.
            ConfigSnapshotUtils.takeSnapshot(context)
            listener.onClick(it)
        }
    }
    /**
     * 处理关闭点击
     */
    fun setCloseClickListener(listener: View.OnClickListener) {
        // The close listener is attached as given, with no snapshot step.
        findViewById<ImageView>(R.id.close).setOnClickListener(listener)
    }

    var listener: FocusListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with no parent, so the root layout params are not applied; the size
        // comes from the window attributes set below.
        val mView = LayoutInflater.from(context).inflate(R.layout.layout_notification_availability, null)
        setContentView(mView)
        // With both flags false, only the caller's handlers can close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.attributes?.gravity = Gravity.CENTER
        // For example, a screen 1080 px wide gives 1080 * 0.86 = 928.8, which toInt truncates to
        // 928 px.
        window?.attributes?.width = (DensityUtils.getScreenWidth(context) * 0.86).toInt()
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * super is not called; the flag goes only to the listener, if one is set.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        listener?.onFocusChanged(hasFocus)
    }

    interface FocusListener {
        fun onFocusChanged(hasFocus: Boolean)
    }
}
