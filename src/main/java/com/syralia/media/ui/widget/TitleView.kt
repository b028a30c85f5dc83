/*
 * Provides a fixed-height title bar with a back button, a centered title, a menu button and a
 * divider line, inflated from a layout into this frame. Child views are looked up lazily after the
 * init block inflates the layout. Clicks on back and menu are routed to the nullable onClickBack
 * and onClickMenu callbacks. The setters change each child's text, icon, color and visibility.
 */
package com.syralia.media.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syralia.ext.drawableRes
import com.syralia.ext.drawable
import com.syralia.ext.setOnClick
import com.syralia.ext.setVisible
import com.syralia.ext.toPx
import com.syralia.media.ui.R
import com.syralia.utils.ResourceUtils

class TitleView : FrameLayout {

    /**
     * Declared before the init block so it is already set when init uses it as the layout height;
     * 48 goes through toPx once per instance.
     */
    val titleHeight = 48.toPx()
    /**
     * Each lazy lookup runs on first access, which must come after the inflate call in init;
     * earlier access would search an empty frame.
     */
    val titleView by lazy {
        findViewById<TextView>(R.id.media_ui_title_tv_title)
    }
    val backView by lazy {
        findViewById<TextView>(R.id.media_ui_title_tv_back)
    }
    val menuView by lazy {
        findViewById<TextView>(R.id.media_ui_title_tv_menu)
    }
    val lineView by lazy {
        findViewById<View>(R.id.media_ui_title_line)
    }

    var onClickBack: ((View) -> Unit)? = null
    var onClickMenu: ((View) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Child views exist only after the inflate call, so the click listeners must be attached after
     * it.
     */
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            titleHeight
        )
        inflate(context, R.layout.media_ui_view_title, this)
        // Without a back handler, the back button closes the hosting activity.
        backView.setOnClick {
            // A set callback returns Unit and an unset one yields null, so finish runs only
            // without a handler; this requires the view's context to be an Activity.
            if (onClickBack?.invoke(it) == null) (context as Activity).finish()
        }
        menuView.setOnClick {
            onClickMenu?.invoke(it)
        }
    }

    fun setLineVisible(visible: Boolean) {
        lineView.setVisible(visible)
    }

    fun setMenuVisible(visible: Boolean) {
        menuView.setVisible(visible)
    }

    fun setBackResource(@DrawableRes resId: Int?) {
        if (resId == null) backView.drawable(null)
        else backView.drawableRes(resId)
    }

    fun setBackText(
        @StringRes strRes: Int?,
        @ColorInt color: Int = ResourceUtils.getColor(R.color.media_ui_cl_333333),
        textSizeDP: Float? = 16f
    ) {
        // A null strRes clears the text to an empty string instead of keeping the old text.
        backView.text = strRes?.let { ResourceUtils.getString(it) } ?: ""
        backView.setTextColor(color)
        // A null textSizeDP keeps the current size; 16f becomes 16 dp through COMPLEX_UNIT_DIP.
        if (textSizeDP != null) backView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDP)
    }

    /**
     * Pairs the white back icon with white text so both match a dark bar.
     */
    fun setWhiteBack() {
        setBackResource(R.drawable.media_ui_ic_back)
        backView.setTextColor(Color.WHITE)
    }

    fun setBlackBack() {
        setBackResource(R.drawable.media_ui_ic_back_black)
        backView.setTextColor(ResourceUtils.getColor(R.color.media_ui_cl_333333))
    }

    fun setMenuResource(@DrawableRes resId: Int?) {
        if (resId == null) menuView.drawable(null)
        else menuView.drawableRes(resId)
    }

    fun setMenuText(
        @StringRes strRes: Int?,
        @ColorInt color: Int = ResourceUtils.getColor(R.color.media_ui_cl_333333),
        textSizeDP: Float? = 16f
    ) {
        menuView.text = strRes?.let { ResourceUtils.getString(it) } ?: ""
        menuView.setTextColor(color)
        if (textSizeDP != null) menuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDP)
    }

    fun setTitle(
        @StringRes res: Int,
        @ColorInt color: Int = ResourceUtils.getColor(R.color.media_ui_cl_333333),
        function: ((View) -> Unit)? = null
    ) {
        // Resolves the resource to a string, then uses the String overload so both paths set text,
        // color and click the same way.
        setTitle(ResourceUtils.getString(res), color, function)
    }

    fun setTitle(
        s: String?,
        @ColorInt color: Int = ResourceUtils.getColor(R.color.media_ui_cl_333333),
        function: ((View) -> Unit)? = null
    ) {
        titleView.text = s
        titleView.setTextColor(color)
        titleView.setOnClick(function)
    }
}
