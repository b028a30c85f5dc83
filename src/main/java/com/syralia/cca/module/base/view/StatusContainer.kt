/*
 * Status overlay that starts hidden and, once shown, displays either an empty panel or a
 * load-failed panel with a retry control.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.databinding.BaseViewStatusContainerBinding

class StatusContainer : ConstraintLayout {

    private lateinit var mContext: Context
    private lateinit var binding: BaseViewStatusContainerBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        // Inflating with this as root attaches the layout as children, and bind wraps that result;
        // every show method depends on binding being set here.
        binding = BaseViewStatusContainerBinding.bind(inflate(context, R.layout.base_view_status_container, this))
        setOnClickListener(EmptyClickListener)
        hide()
    }

    /**
     * Each show method makes the container visible and exactly one panel visible, so switching
     * states needs no hide call first.
     */
    fun showEmpty() {
        visibility = View.VISIBLE
        binding.loadFailedRl.visibility = View.GONE
        binding.nothingRl.visibility = View.VISIBLE
    }

    fun showLoadFailed() {
        visibility = View.VISIBLE
        binding.loadFailedRl.visibility = View.VISIBLE
        binding.nothingRl.visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setTryAgainListener(l: OnClickListener) {
        binding.tvTryAgain.setOnClickListener(l)
    }

    // Swallows clicks so they do not reach the views underneath
    private object EmptyClickListener : OnClickListener {
        override fun onClick(v: View?) { }
    }
}
