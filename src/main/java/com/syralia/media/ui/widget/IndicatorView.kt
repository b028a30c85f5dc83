/*
 * Builds one TextView per title in a horizontal LinearLayout inside this scroll view and keeps
 * their colour, text size and selected flag in step with the selected index. select is where tabs
 * are restyled, the chosen one is scrolled towards the middle and the underline drawn in onDraw is
 * refreshed. A registered ViewPager2 callback calls select on page changes, and a tab tap sets the
 * pager's page as well as calling select itself. setFixed only stores the flag, so it must be
 * called before setData to change the layout.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/**
 * Tab titles over a ViewPager2 with a line under the selected one. Tapping a title turns the
 * pager; turning the pager selects its title. Fixed tabs share the width, others scroll.
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val tabs = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var lineWidth = 0f
    private var lineHeight = 0f
    private var normalColor = Color.GRAY
    private var selectColor = Color.WHITE
    private var textSize = 14
    private var selectTextSize = 14
    private var fixed = true
    private var selected = 0
    private var pager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = select(position)
    }

    init {
        isHorizontalScrollBarEnabled = false
        // A scroll view skips onDraw unless this is cleared, and the underline is drawn there.
        setWillNotDraw(false)
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setData(titles: List<String>) {
        tabs.removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(24, 0, 24, 0)
                // The tap changes the pager, whose callback selects again, and also selects
                // directly so it works without a pager.
                setOnClickListener { pager?.currentItem = index; select(index) }
            }
            // Fixed tabs get width 0 and weight 1 and the strip fills the viewport, so each tab
            // gets an equal share; otherwise tabs wrap their text and the strip may scroll.
            val params = if (fixed) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            tabs.addView(tab, params)
        }
        isFillViewport = fixed
        // The previous selection is kept if still in range: with selected 4 and three titles it
        // becomes 2; with no titles it becomes 0.
        select(selected.coerceAtMost(titles.size - 1).coerceAtLeast(0))
    }

    /**
     * Line sizes are given in dp and stored in px; text sizes stay in sp until select applies
     * them.
     */
    fun setLineWidth(width: Float) { lineWidth = dp(width); invalidate() }
    fun setLineHeight(height: Float) { lineHeight = dp(height); invalidate() }
    fun setLineColor(color: Int) { linePaint.color = color; invalidate() }
    fun setNormalTextColor(color: Int) { normalColor = color; select(selected) }
    fun setSelectTextColor(color: Int) { selectColor = color; select(selected) }
    fun setTextSize(sp: Int) { textSize = sp; select(selected) }
    fun setSelectTextSize(sp: Int) { selectTextSize = sp; select(selected) }
    fun setFixed(fixed: Boolean) { this.fixed = fixed }

    fun setViewPager2(viewPager: ViewPager2) {
        // The previous pager's callback is removed so only one pager drives this view.
        pager?.unregisterOnPageChangeCallback(pageCallback)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        select(viewPager.currentItem)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun select(position: Int) {
        selected = position
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).apply {
                val on = i == position
                setTextColor(if (on) selectColor else normalColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (on) selectTextSize else textSize).toFloat())
                isSelected = on
            }
        }
        // Centres the tab: with width 1080 and a tab at left 900 that is 200 wide, the target is
        // 900 - 440 = 460; HorizontalScrollView clamps it to its range.
        tabs.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabs.getChildAt(selected) ?: return
        // No line is drawn while its height is 0, the default; a width of 0 makes the line as wide
        // as the selected tab.
        if (lineHeight <= 0f) return
        val w = if (lineWidth > 0f) lineWidth else tab.width.toFloat()
        val centre = tab.left + tab.width / 2f
        canvas.drawRect(centre - w / 2, height - lineHeight, centre + w / 2, height.toFloat(), linePaint)
    }
}
