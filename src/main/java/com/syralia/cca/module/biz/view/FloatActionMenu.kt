package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.syralia.cca.comp.base.view.floatactionmenu.AddIconView

/**
 * The home tab's floating "+" menu: a vertical column of menu entries above an [AddIconView]
 * toggle. Tapping the toggle shows or hides the entries; [close] closes the menu.
 */
class FloatActionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var isOpened = false
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is AddIconView) {
                child.setOnClickListener { if (isOpened) close(true) else open() }
            }
        }
        showEntries(false)
    }

    fun open() {
        isOpened = true
        isClickable = true
        showEntries(true)
    }

    /** Closes the menu (hides its entries); [animate] is accepted for the callers' form. */
    fun close(animate: Boolean) {
        isOpened = false
        showEntries(false)
    }

    private fun showEntries(show: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !is AddIconView) {
                child.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }
}
