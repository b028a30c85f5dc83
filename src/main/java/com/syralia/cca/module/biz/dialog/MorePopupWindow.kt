/*
 * Builds a small popup menu of shortcuts: scan a code, show my QR code, add a friend, publish, and
 * create a schedule. The constructor configures the window and then inflates and wires the layout.
 * Each entry opens its route and dismisses the popup. Scanning first requests camera permission
 * and opens the capture screen only when permission is granted.
 */
package com.syralia.cca.module.biz.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import com.syralia.cca.comp.base.util.MiniModeState
import com.syralia.cca.comp.router.Router
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.util.PermissionDialogs
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.tbruyelle.rxpermissions2.Permission

class MorePopupWindow (val context: Context) : PopupWindow(context){

    init {
        initWindow()
        initViews()
    }

    private fun initViews() {
        contentView = View.inflate(context, R.layout.layout_more_pop_window, null)

        val scanTv = contentView.findViewById<View>(R.id.scan_tv)
        val myQrcodeTv = contentView.findViewById<View>(R.id.my_qrcode_tv)
        val addFriendTv = contentView.findViewById<View>(R.id.add_friend_tv)
        val postBusinessTv = contentView.findViewById<View>(R.id.post_business_tv)
        val createScheduleTv = contentView.findViewById<View>(R.id.create_schedule_tv)

        scanTv.setOnClickListener {
            // In mini mode the scan tap only shows a toast, returning before dismiss(), so the
            // popup stays open.
            if(MiniModeState.isMiniMode) {
                ToastUtils.show(R.string.webrtc_mini_mode_working)
                return@setOnClickListener
            }
            requestScanPermission()
            dismiss()
        }

        myQrcodeTv.setOnClickListener {
            Router.RouteNavigator.openMyQrCode()
            dismiss()
        }

        addFriendTv.setOnClickListener {
            Router.RouteNavigator.openPeopleAdd()
            dismiss()
        }

        postBusinessTv.setOnClickListener {
            Router.RouteNavigator.openPublish()
            dismiss()
        }

        createScheduleTv.setOnClickListener {
            // The schedule id argument is passed as-is.
            Router.RouteNavigator.openCreateSchedule(0L)
            dismiss()
        }
    }

    private fun initWindow() {
        // Only the width is fixed, at 180 dp converted to pixels; the height is left to the
        // PopupWindow default.
        width = DisplayAndTextHelper.dpToPx(180)
        isOutsideTouchable = true
        isFocusable = true
        // Outside touches, focus and a transparent background drawable together let taps outside
        // the popup close it without drawing a visible frame.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun requestScanPermission() {
        // The context is cast to Activity, so this popup must be built from an Activity context or
        // the cast throws.
        PermissionDialogs.requestCameraPermission(context as Activity,
                ScanPermissionListener()
        )
    }

    /**
     * This private nested class holds no reference to the popup, which may already be dismissed
     * when the callback fires; denial does nothing.
     */
    private class ScanPermissionListener : PermissionDialogs.PermissionCallback {
        override fun onGranted(permission: Permission) {
            Router.RouteNavigator.openCapture()
        }

        override fun onDenied() {
        }
    }
}
