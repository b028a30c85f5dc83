/*
 * Tag label with white 12sp text, 12dp by 4dp padding and a selector background. Its ChipListener
 * check state is mirrored to the view's selected state, which starts as true.
 */
package com.syralia.cca.module.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.listener.ChipListener
import com.syralia.cca.module.base.view.PopupHost

@SuppressLint("ViewConstructor")
internal class TagTextView2(context: Context, @StringRes textResId: Int) : AppCompatTextView(context), ChipListener {

    init {
        setText(textResId)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setBackgroundResource(R.drawable.base_bg_selector_cor4_01bfbf_d8dae2)
        setPadding(DisplayAndTextHelper.instance.dpToPx(12), DisplayAndTextHelper.instance.dpToPx(4),
                DisplayAndTextHelper.instance.dpToPx(12), DisplayAndTextHelper.instance.dpToPx(4))
        // Starts selected until setChecked(false) is called.
        isSelected = true
    }

    override fun setChecked(checked: Boolean) {
        isSelected = checked
    }

    override fun onPopupOffset(window: PopupHost?, offset: Float) {

    }
}
