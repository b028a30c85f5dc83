package com.syralia.media.core.widget.recyclerview

import android.view.View

/** Page events of [ViewPagerLayoutManager]. */
interface PageChangeListener {
    /** The first page is laid out. */
    fun onInit()

    /** A page left the screen (isNext: the list moved forward). */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** A page settled on screen; isBottom when it is the last one. */
    fun onPageSelected(itemView: View?, position: Int, isBottom: Boolean)

    fun onScrollStart()

    fun onScrollEnd()

    fun onPageRecycled(itemView: View?, position: Int)

    fun onPageAttached(itemView: View?, position: Int)
}
