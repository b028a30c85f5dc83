/*
 * An expand and collapse indicator that swaps its arrow between date_up when expanded and
 * date_down when collapsed; the expanded flag lives only in this view and starts false.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.databinding.ViewIndicatorBinding

/**
 * 描述: 日期指指示器
 */
class IndicatorView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewIndicatorBinding.bind(inflate(context, R.layout.view_indicator, this))
    private var expanded = false

    fun toggleExpand(){
        // The flag and the image change together, so the arrow always matches the state.
        expanded = !expanded
        binding.imageView.setImageResource(if(expanded) R.drawable.date_up else R.drawable.date_down)
    }

    fun setExpand(isExpand: Boolean){
        expanded = isExpand
        binding.imageView.setImageResource(if(expanded) R.drawable.date_up else R.drawable.date_down)
    }

    /**
     * The listener covers the whole view, and a click does not toggle the state by itself.
     */
    fun setOnIndicatorClickListener(l: OnClickListener){
        setOnClickListener(l)
    }
}
