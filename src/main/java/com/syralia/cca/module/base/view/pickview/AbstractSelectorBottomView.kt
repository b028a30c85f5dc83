/*
 * Base for bottom pickers: inflates a layout holding five WheelViews, collects them into
 * pickerItems and gives them all the same styling.
 */
package com.syralia.cca.module.base.view.pickview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.syralia.cca.module.base.R

abstract class AbstractSelectorBottomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Holds pickerItem1 to pickerItem5 in that order, so index 0 is pickerItem1.
     */
    protected var pickerItems: ArrayList<WheelView>

    init {
        inflate(context, R.layout.base_view_selector_bottom, this)

        pickerItems = arrayListOf(
            findViewById(R.id.pickerItem1),
            findViewById(R.id.pickerItem2),
            findViewById(R.id.pickerItem3),
            findViewById(R.id.pickerItem4),
            findViewById(R.id.pickerItem5),
        )

        // This runs in the base init, before any subclass init, so a subclass that styles one
        // wheel differently overrides these settings.
        for (item in pickerItems) {
            item.apply {
                setGravity(Gravity.CENTER)
                setLineSpacingMultiplier(2f)
                setItemsVisibleCount(7)
                setCyclic(false)
                setAlphaGradient(true)
                setDividerColor(Color.parseColor("#E6E6E6"))
                setTextColorCenter(Color.parseColor("#01BFBF"))
            }
        }
    }
}
