/*
 * Shows a focusable popup below a toolbar, placed near the right of the screen, and returns it so
 * the caller can dismiss it.
 */
package com.syralia.cca.module.base.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

object PopupHelper {

    fun showContentPopup(contentView: View, toolbar: View): PopupWindow {
        val popupWindow =
            PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true).apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                isOutsideTouchable = true
                isTouchable = true
            }
        contentView.apply {
            // Measured first so its width is known before the x offset is computed.
            measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }
        // The offset is taken from the toolbar's left edge: on a 1080px screen with a 300px popup
        // and 10dp as 30px, x is 750.
        popupWindow.showAsDropDown(
            toolbar,
            DisplayAndTextHelper.getScreenWidth() - contentView.measuredWidth - DisplayAndTextHelper.dpToPx(10),
            0
        )

        return popupWindow
    }

}
