/*
 * A CommonChatView subclass that inflates no layout of its own and whose handleContent ignores the
 * content it is given.
 */
package com.syralia.cca.module.message.components.chat

import android.content.Context
import android.util.AttributeSet

/*
 * @Description: 聊天视频view
 */
class ChatVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =  0
) : CommonChatView(context, attrs, defStyleAttr) {


    override suspend fun handleContent(content: String?) {

    }

}
