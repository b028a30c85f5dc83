package com.syralia.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Clean-up for a screen being destroyed. */
object ActivityHelper {
    /** Drops the focus and closes the keyboard so the input method holds no view of the screen. */
    fun clear(activity: Activity?) {
        activity ?: return
        val focus = activity.currentFocus
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        focus?.clearFocus()
    }
}
