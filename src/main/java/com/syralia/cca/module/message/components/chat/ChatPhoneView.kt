package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet

/**
 * The type constructor delegates with no attributes and a default style of 0.
 */
class ChatPhoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonChatView(context, attrs, defStyleAttr)  {

    // The type is accepted for the caller's convenience but does not change the view.
    constructor(context: Context, type: Int) : this(context)

    /**
     * Content is not read here, so null input needs no handling.
     */
    override suspend fun handleContent(content: String?) {

    }

}
