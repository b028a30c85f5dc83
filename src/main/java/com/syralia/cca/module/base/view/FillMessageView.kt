/*
 * Shows a titled form row whose value is either typed into an EditText or displayed as read-only
 * text set from code, chosen once by the msg_type attribute. The constructor reads the styled
 * attributes and inflates the row layout into this view. It then shows the title, the optional
 * line and the widget for the chosen type. setContent and getContent route values to and from
 * whichever widget that type uses.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.R

class FillMessageView : ConstraintLayout {
    private lateinit var mContext: Context
    private var msgType: String
    private var showLine: Boolean
    private var title: String?
    private var hint: String?
    private var content: String? = null
    private val titleTv: TextView by lazy { findViewById(R.id.titleTv) }
    private val contentEdt: EditText by lazy { findViewById(R.id.contentEdt) }
    private val contentTv: TextView by lazy { findViewById(R.id.contentTv) }
    private val vLine: View by lazy { findViewById(R.id.vLine) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        mContext = context
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.base_FillMessageView,
            defStyle, 0
        )
        showLine = a.getBoolean(R.styleable.base_FillMessageView_base_line, true)
        title = a.getString(R.styleable.base_FillMessageView_base_msg_title)
        hint = a.getString(R.styleable.base_FillMessageView_base_hint)
        val type = a.getString(R.styleable.base_FillMessageView_base_msg_type)
        // Any value other than "input", including a missing attribute, falls back to choose mode,
        // so msgType is always one of the two constants.
        msgType = if (type == TYPE_INPUT) TYPE_INPUT else TYPE_CHOOSE
        a.recycle()
        // Must come before any lazy view below is read, because the children only exist once the
        // layout is inflated into this view.
        ViewGroup.inflate(context, R.layout.base_view_fill_message, this)
        titleTv.text = title
        if (showLine) {
            vLine.visibility = VISIBLE
        } else {
            vLine.visibility = GONE
        }
        when (msgType) {
            TYPE_INPUT -> {
                contentTv.visibility = GONE
                contentEdt.visibility = VISIBLE
                contentEdt.setHint(hint)
            }
            TYPE_CHOOSE -> {
                contentTv.visibility = VISIBLE
                contentEdt.visibility = GONE
                // Starts choose mode showing the hint in the placeholder colour.
                setContent(null)
            }
        }
    }

    fun setContent(data: String?) {
        content = data
        when (msgType) {
            TYPE_INPUT -> {
                // Null or empty input leaves the EditText's current text in place, while content
                // is still overwritten.
                if (!data.isNullOrEmpty()) contentEdt.setText(data)
            }
            TYPE_CHOOSE -> {
                if (data.isNullOrEmpty()) {
                    contentTv.text = hint
                    contentTv.setTextColor(ResourceUtils.getColor(R.color.base_text_999999))
                } else {
                    contentTv.text = data
                    contentTv.setTextColor(ResourceUtils.getColor(R.color.base_text_666666))
                }
            }
        }
    }

    fun getEdittext(): EditText {
        return contentEdt
    }

    /**
     * Input mode returns the live EditText text, so user edits are included; choose mode returns
     * whatever was last passed to setContent.
     */
    fun getContent(): String? {
        when (msgType) {
            TYPE_INPUT -> {
                return contentEdt.text.toString()
            }
            TYPE_CHOOSE -> {
                return content
            }
            else -> return null
        }
    }

    companion object {
        private const val TYPE_INPUT = "input"
        private const val TYPE_CHOOSE = "choose"
    }
}
