/*
 * Renders a business-info card from a message whose content is JSON for a URLMessage carrying a
 * BusinessInfoExtra. bindData returns early if either value is missing, leaving every view as a
 * previous bind left it. Otherwise it fills, in order, the label, the picture and count, the
 * description, the send button, the status notice and the card's click action. The send button
 * rewrites the stored message type to BUSINESS_CHAT and then calls resendMessage.
 */
package com.syralia.cca.module.message.components.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.message.bean.message.BusinessInfoExtra
import com.syralia.cca.lib.message.bean.message.URLMessage
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.ShadowBackgroundView
import com.syralia.cca.module.base.view.loadImage
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.utils.MessageUtils

class ItemBusinessCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {

    override fun initViews(context: Context?) {
        inflate(context, R.layout.message_conversation_business_card, this)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        val urlMessage = JsonUtil.fromJson(content, URLMessage::class.java)
        if (urlMessage == null) return

        val extra = urlMessage.getExtra(BusinessInfoExtra::class.java)

        if (extra == null) return

        // 10071 业务会话，10072 业务发送
        val userId = if (messageType != MsgType.BUSINESS_PENDING) senderId else targetId
        val user = DatabaseManager.getUserRepo().findUserById(userId)

        // If no user is found, typeTv keeps whatever text it had, and only BUSINESS_CHAT and
        // BUSINESS_PENDING change it.
        if (user != null) {
            when (messageType) {
                MsgType.BUSINESS_CHAT -> {

                    with(DisplayAndTextHelper) { findViewById<TextView>(R.id.typeTv).setHighlightTexts(
                            R.string.message_card_business_chat,
                            context.getString(if (extra.type == 1) R.string.post_sale_in else R.string.post_sale_out) + "：" + user.name,
                            ""
                    ) }
                }
                MsgType.BUSINESS_PENDING -> {
                    with(DisplayAndTextHelper) { findViewById<TextView>(R.id.typeTv).setHighlightText(
                            R.string.message_card_business_send,
                            user.name
                    ) }
                }
            }
        }

        // Content types 2 and 3 show the picture. For type 3 the count label reads as video; for
        // type 2 it shows imageCount. For example, type 2 with imageCount 1 hides the label,
        // imageCount 4 shows it, and type 3 always shows it.
        if (extra.contentType == 2 || extra.contentType == 3) {
            findViewById<ImageView>(R.id.pictureIv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.pictureIv).loadImage(urlMessage.imageUrl
                    ?: MessageUtils.cacheRemoteFile(urlMessage.imagePath ?: ""))
            findViewById<TextView>(R.id.countTv).text =
                    if(extra.contentType == 3) resources.getString(R.string.flag_video)
                            else resources.getString(R.string.picture_count_tv, extra.imageCount)
            // 图片数量
            findViewById<TextView>(R.id.countTv).visibility = if (extra.imageCount > 1 || extra.contentType == 3) View.VISIBLE else View.GONE
        } else {
            findViewById<ImageView>(R.id.pictureIv).visibility = View.GONE
            findViewById<TextView>(R.id.countTv).visibility = View.GONE
        }

        findViewById<TextView>(R.id.contentTv).text = urlMessage.description
        // The send button is visible only while the message is BUSINESS_PENDING.
        findViewById<ShadowBackgroundView>(R.id.sendTv).visibility = if (messageType == MsgType.BUSINESS_PENDING) View.VISIBLE else View.GONE


        // The listener is set for every type, but it can only be tapped while the button is
        // visible. The stored type is switched to BUSINESS_CHAT before resendMessage runs.
        findViewById<ShadowBackgroundView>(R.id.sendTv).setOnClickListener {
            MessageUtils.setMessageType(isRoom, messageId, MsgType.BUSINESS_CHAT)

            resendMessage(null)

        }

        // 0：发送中
        when (status) {
            // Status 101 hands the notice view to setupNotice; any status other than 101 and 0
            // hides the view.
            101 -> {
                findViewById<ItemSystemNoticeView>(R.id.statusView).visibility = View.VISIBLE
                setupNotice(findViewById(R.id.statusView))
            }
            0 -> {
                findViewById<ItemSystemNoticeView>(R.id.statusView).visibility = View.VISIBLE
                findViewById<ItemSystemNoticeView>(R.id.statusView).setSendingNotice()
            }
            else -> {
                findViewById<ItemSystemNoticeView>(R.id.statusView).visibility = View.GONE
            }
        }

        // Tapping anywhere on the card opens the business detail for extra.id.
        setOnClickListener {
            RouteNavigator.openBusinessDetail(extra.id)
        }

    }
}
