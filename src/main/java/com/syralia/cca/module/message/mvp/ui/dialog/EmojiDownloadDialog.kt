/*
 * A download dialog that can be closed only through its stop icon, which dismisses the dialog and
 * then runs the caller's close callback. stopIv is bound in onCreate, so setOnCloseListener must
 * be called after the dialog has been created, or the lateinit access throws.
 */
package com.syralia.cca.module.message.mvp.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import com.syralia.cca.module.message.R

class EmojiDownloadDialog(val mContext: Context) : Dialog(mContext, R.style.Base_Dialog_GiftsPreview) {
    private lateinit var stopIv: ImageView

    init {
        // Back presses and outside touches cannot dismiss it.
        setCancelable(false)
    }

    fun setOnCloseListener(close: () -> Unit) {
        stopIv.setOnClickListener {
            dismiss()
            close.invoke()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.message_dialog_emoji_download, null)
        stopIv = contentView.findViewById(R.id.stopIv)
        setContentView(contentView)
    }
}
