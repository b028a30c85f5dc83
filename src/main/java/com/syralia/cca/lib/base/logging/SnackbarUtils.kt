/*
 * Shows a Snackbar whose visible content is a caller-supplied view. The default message text is
 * hidden, the background and padding are cleared, and the custom view is inserted into the
 * Snackbar's layout before it is shown.
 */
package com.syralia.cca.lib.base.logging

import android.graphics.Color
import android.view.View
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

class SnackbarUtils {
    companion object {
        @JvmStatic
        fun show(parentView: View, contentView: View) {
            // Uses Snackbar.LENGTH_LONG as the duration.
            showWithDuration(parentView, contentView, Snackbar.LENGTH_LONG)
        }

        @JvmStatic
        fun showWithDuration(parentView: View, contentView: View, duration: Int) {
            val snackbar: Snackbar = Snackbar.make(parentView, "", duration)
            val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout

            snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
            // The !! throws if the Material layout has no view with id snackbar_text.
            val textView: View =
                snackbarLayout.findViewById<View>(R.id.snackbar_text)!!
            // INVISIBLE, unlike GONE, keeps the empty text view's space in the layout.
            textView.visibility = View.INVISIBLE

            // 将自定义View内容布局添加到SnackbarLayout中
            snackbarLayout.setPadding(0, 0, 0, 0)
            // addView throws if contentView already has a parent, so each call needs a detached
            // view. Index 0 places it before the hidden text view.
            snackbarLayout.addView(contentView, 0)

            snackbar.show()
        }
    }
}
