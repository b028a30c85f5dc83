package com.syralia.media.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that survives the zoom gestures of its pages (which can upset the pager's touch
 * tracking) and can have swiping turned off.
 */
open class ViewPagerEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var isScrollEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        isScrollEnabled && super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        isScrollEnabled && super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
