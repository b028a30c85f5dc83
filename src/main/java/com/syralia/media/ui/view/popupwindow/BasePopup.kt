package com.syralia.media.ui.view.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow

/** Popup of the media screens: transparent background, content set by the subclass. */
open class BasePopup(context: Context) : PopupWindow(context) {
    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
