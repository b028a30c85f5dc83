/*
 * Popup content for a selected message that reveals action entries according to the message type
 * and the caller's answers. Entries start from the layout's own visibility, and setParam only ever
 * makes views visible, so a later call never hides an entry shown by an earlier one.
 */
package com.syralia.cca.module.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.module.message.R

class TextPopupWindow@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var fullText = true

    init {
        inflate(context, R.layout.message_popup_text_selected, this)
    }

    /**
     * fullText is set after init has inflated the layout, so it only affects later setParam calls.
     * When it is false, text messages get only the copy entry.
     */
    constructor(context: Context, isFullText: Boolean) : this(context){
        fullText = isFullText
    }

    /**
     * The three lambdas are called only for text or rich text with fullText set. For other types
     * nothing changes and the caller's checks never run.
     */
    fun setParam(type: Int, canForward: () -> Boolean, isMe: () -> Boolean, canTakeBack: () -> Boolean){
        if (type == MsgType.TEXT || type == MsgType.RICH_TEXT){
            findViewById<TextView>(R.id.popupCopyTv).visibility = View.VISIBLE

            if (fullText){
                findViewById<View>(R.id.spline1).visibility = View.VISIBLE

                if (canForward()){
                    findViewById<TextView>(R.id.popupForwardTv).visibility = View.VISIBLE
                    findViewById<View>(R.id.spline2).visibility = View.VISIBLE
                }

                if (isMe()){
                    findViewById<TextView>(R.id.popupResendTv).visibility = View.VISIBLE
                    findViewById<View>(R.id.spline3).visibility = View.VISIBLE
                }

                // Take back and delete exclude each other, so each call shows exactly one of them.
                if (canTakeBack()){
                    findViewById<TextView>(R.id.popupTakeBackTv).visibility = View.VISIBLE
                }
                else{
                    findViewById<TextView>(R.id.popupDeleteTv).visibility = View.VISIBLE
                }
            }
        }
    }
}
