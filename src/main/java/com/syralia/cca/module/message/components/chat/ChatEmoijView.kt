/*
 * Adds no layout of its own, and handleContent ignores the content it receives, so binding changes
 * nothing.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet

class ChatEmoijView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonChatView(context, attrs, defStyleAttr) {

    override suspend fun handleContent(content: String?) {
    }
}
