package com.syralia.utils

import android.view.View

/**
 * Drops a list down from the top like a menu (show) and lifts it away (hide). With maxY > 0 the
 * list is cut to that height so it stays above what lies below.
 */
object RecyclerViewAnimator {
    private const val DURATION_MS = 250L

    fun show(view: View, maxY: Int = 0) {
        if (maxY > 0 && view.height > maxY) {
            view.layoutParams = view.layoutParams.apply { height = maxY }
        }
        view.visibility = View.VISIBLE
        view.translationY = -(if (view.height > 0) view.height else maxY).toFloat()
        view.animate().translationY(0f).setDuration(DURATION_MS).start()
    }

    fun hide(view: View) {
        view.animate().translationY(-view.height.toFloat()).setDuration(DURATION_MS)
            .withEndAction { view.visibility = View.GONE }
            .start()
    }
}
