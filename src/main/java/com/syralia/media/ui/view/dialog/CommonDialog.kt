/*
 * Shows a two-button confirmation dialog whose message, button text and button colours come from
 * resource ids. The constructor inflates the layout, so the lazily looked-up views already exist
 * when any setter is called. Each button runs its optional callback first and then dismisses the
 * dialog.
 */
package com.syralia.media.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.syralia.ext.onClick
import com.syralia.ext.setVisible
import com.syralia.media.ui.R
import com.syralia.utils.ResourceUtils.AppResources

class CommonDialog(context: Context): Dialog(context, R.style.media_ui_CommonDialog) {

    private val contentView: TextView by lazy {
        findViewById(R.id.media_ui_common_dialog_content)
    }

    private val cancelView: TextView by lazy {
        findViewById(R.id.media_ui_common_dialog_cancel)
    }

    private val confirmView: TextView by lazy {
        findViewById(R.id.media_ui_common_dialog_confirm)
    }

    init {
        setContentView(R.layout.media_ui_dialog_common)

        // The callbacks are read when the click happens, not when the listener is attached, so
        // they can be assigned at any time after construction. If a callback is null, the click
        // only dismisses the dialog.
        cancelView.onClick {
            cancelCallback?.invoke()
            dismiss()
        }
        confirmView.onClick {
            confirmCallback?.invoke()
            dismiss()
        }
    }

    var cancelCallback: (() -> Unit)? = null
    var confirmCallback: (() -> Unit)? = null

    /**
     * Description: 设置取消按钮的信息
     */
    fun setCancelButton(
        @StringRes textRes: Int? = null,
        @ColorRes colorRes: Int? = null
        ) {
        // Each null argument leaves the button's current text or colour from the layout unchanged,
        // so either one can be changed alone.
        if (colorRes != null) {
            cancelView.setTextColor(AppResources.getColor(colorRes))
        }
        if (textRes != null) {
            cancelView.setText(AppResources.getStringResource(textRes))
        }
    }

    /**
     * Unlike the cancel button, the confirm text is required, while the colour stays optional.
     */
    fun setConfirmButton(
        @StringRes textRes: Int,
        @ColorRes colorRes: Int? = null
    ) {
        if (colorRes != null) {
            confirmView.setTextColor(AppResources.getColor(colorRes))
        }
        confirmView.setText(AppResources.getStringResource(textRes))
    }

    fun setMessage(@StringRes textRes: Int) = setContentTextRes(textRes)

    fun setContent(@StringRes textRes: Int) = setContentTextRes(textRes)

    fun setOnConfirmListener(block: () -> Unit) {
        confirmCallback = block
    }

    /**
     * The resource id goes straight to the TextView, whereas the button setters resolve strings
     * through AppResources first.
     */
    fun setContentTextRes(@StringRes textRes: Int) {
        contentView.setText(textRes)
    }

    fun setContentText(title: String) {
        contentView.text = title
    }

    fun setCancelVisible(visible: Boolean) {
        cancelView.setVisible(visible)
    }

}
