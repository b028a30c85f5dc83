/*
 * A centred, vertical LinearLayout that inflates base_view_delete into itself and lets callers set
 * its tip text from a string resource.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.syralia.cca.module.base.R

class DeleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivIcon by lazy {
        findViewById<ImageView>(R.id.base_iv_delete)
    }

    private val tvTip by lazy {
        findViewById<TextView>(R.id.base_tv_tip)
    }

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        // The lazy lookups of ivIcon and tvTip work only because this inflate has already added
        // their views.
        inflate(context, R.layout.base_view_delete, this)
    }

    fun setTip(@StringRes strRes: Int) {
        tvTip.setText(strRes)
    }
}
