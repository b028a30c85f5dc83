package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syralia.cca.module.message.R

class ChatAnnouncementNewsEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CommonChatView(context, attrs, defStyleAttr) {

    // The type is accepted for the caller's convenience but does not change the view.
    constructor(context: Context, type: Int) : this(context)

    /**
     * Inflating in init means every constructor, including the one taking a type, gets the same
     * layout.
     */
    init {
        View.inflate(context, R.layout.message_chat_announcement_news_event, this)
    }

    /**
     * Content is not read here; null and empty strings are accepted alike.
     */
    override suspend fun handleContent(content: String?) {

    }
}
