/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager reached from a view's
 * context. When that service is unavailable, each method skips the keyboard call.
 */
package com.syralia.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0) //隐藏键盘
    }

    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Focus is requested first because showSoftInput acts on the view that should receive the
        // typed input.
        view.requestFocus()
        imm?.showSoftInput(view, 0) //显示键盘
    }

    fun toggleKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.toggleSoftInput(0, 0)
    }
}
