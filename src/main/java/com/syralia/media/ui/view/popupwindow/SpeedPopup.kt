/*
 * Wraps a SpeedView in a popup as wide as the screen minus padding on each side; data goes in
 * through setData, and choices come back through getSelectedMenu or selectListener.
 */
package com.syralia.media.ui.view.popupwindow

import android.content.Context
import com.syralia.ext.toPx
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.widget.SpeedView
import com.syralia.utils.ScreenUtil

class SpeedPopup(private val context: Context) : BasePopup(context) {
    val padding: Int = 20.toPx()
    private val speedView = SpeedView(context)

    /**
     * The setter passes the callback straight on to the SpeedView.
     */
    var selectListener: ((normalSpeed: Float, ttsSpeed: Float) -> Unit)? = null
        set(value) {
            field = value
            speedView.onSelect = value
        }

    init {
        contentView = speedView
        width = ScreenUtil.instance.screenWidth() - padding * 2
        height = 40.toPx()
        isFocusable = false
        isOutsideTouchable = false
    }

    fun getSelectedMenu(): Menu? {
        return speedView.getSelectItem()
    }

    fun setData(data: List<Menu>) {
        speedView.setData(data)
    }

}
