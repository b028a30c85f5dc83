/*
 * Shows and hides a loading dialog keyed by the Context that asked for it, holding either a sized
 * LoadingView or a GIF drawn by Glide. The map keeps at most one dialog per Context. A show call
 * reuses the stored dialog, and dismissing removes the entry so the next show builds a fresh one.
 * The object forwards to the same extensions for Java callers.
 */
package com.syralia.cca.module.base.mvp.ui.component

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.Glide
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.LoadingView

/**
 * Does nothing when no dialog is stored for this Context.
 */
fun Context.hidePageLoad() {
    dialogsByContext[this]?.dismiss()
}

/**
 * Both show functions use this map. A Context that already holds either dialog therefore shows
 * that same one again rather than building the other kind.
 */
var dialogsByContext = mutableMapOf<Context, AppCompatDialog>()
fun Context.showPageLoad(cancelable: Boolean = true) {
    var dialog = dialogsByContext[this]
    if (dialog == null) {
        dialog = AppCompatDialog(this).apply {
            setContentView(LoadingView(this.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    DisplayAndTextHelper.instance.dpToPx(205),
                    DisplayAndTextHelper.instance.dpToPx(100)
                )

            })
            setCanceledOnTouchOutside(cancelable)
            setCancelable(cancelable)
            // Cancelling by back press or by touching outside also dismisses the dialog. Removing
            // the entry here means the next show call builds a new dialog.
            setOnDismissListener {
                dialogsByContext.remove(this@showPageLoad)
            }
            // A transparent window background leaves only the loading content visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialogsByContext[this] = dialog!!
    }
    dialog.show()
}
fun Context.showPageSearchLoad(cancelable: Boolean = true) {
    var dialog = dialogsByContext[this]
    if (dialog == null) {
        dialog = AppCompatDialog(this).apply {
            setContentView(ImageView(this.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    DisplayAndTextHelper.instance.dpToPx(150),
                    DisplayAndTextHelper.instance.dpToPx(150)
                )
                Glide.with(this.context)
                    .asGif()
                    .load(R.drawable.search_loading)
                    .into(this)
            })
            setCanceledOnTouchOutside(cancelable)
            setCancelable(cancelable)
            setOnDismissListener {
                dialogsByContext.remove(this@showPageSearchLoad)
            }
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialogsByContext[this] = dialog!!
    }
    dialog.show()
}

/**
 * The same dialogs for callers that name them through the class.
 */
object PageLoadDialogs {
    @JvmStatic
    @JvmOverloads
    fun showPageLoad(context: Context, cancelable: Boolean = true) = context.showPageLoad(cancelable)

    @JvmStatic
    @JvmOverloads
    fun showPageSearchLoad(context: Context, cancelable: Boolean = true) = context.showPageSearchLoad(cancelable)

    @JvmStatic
    fun hidePageLoad(context: Context) = context.hidePageLoad()
}
