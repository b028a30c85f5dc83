/*
 * Renders one conversation card for announcement, news, event and commerce-share messages.
 * bindData reads the message fields inherited from BaseItemView and looks up views in the layout
 * that initViews inflates into this view, so that inflation must already have happened. It first
 * picks a coloured dot and a label from messageType, then parses content as JSON into a bean for
 * that type and fills the text, the picture and the click action. Only GROUP_ANNOUNCEMENT,
 * ANNOUNCEMENT, NEWS, EVENT and COMMERCE_CARD are accepted; any other type throws
 * IllegalStateException before any text is set.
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
import com.syralia.cca.lib.message.bean.message.CardMessage
import com.syralia.cca.lib.message.bean.message.URLMessage
import com.syralia.cca.lib.message.bean.notice.GroupAnnouncementNotice
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.base.view.loadCommerceAvatar
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.GroupAnnouncement
import com.syralia.cca.module.message.utils.MessageUtils

class ItemAnnouncementNewsEventCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {

    override fun initViews(context: Context?) {
        // Passing this as the root attaches the inflated children to the card, so findViewById on
        // the card finds them.
        inflate(context, R.layout.message_conversation_announcement_news_event_card, this)
    }

    /**
     * Clears the text, the picture and the click listener an earlier bind left, for content that
     * does not parse.
     */
    private fun clearCard() {
        findViewById<TextView>(R.id.contentTv).text = ""
        findViewById<ImageView>(R.id.pictureIv).visibility = View.GONE
        setOnClickListener(null)
    }

    @SuppressLint("StringFormatMatches")
    override fun bindData() {
        // 10058、10067 公告，10068 新闻，10069 活动，10074 商会分享
        val type = findViewById<View>(R.id.dotView)
        // The else branch throws, so an unsupported type stops the bind here and no later view is
        // changed.
        type.setBackgroundResource(
                when (messageType) {
                    MsgType.GROUP_ANNOUNCEMENT, MsgType.ANNOUNCEMENT -> R.drawable.base_bg_circle_f86162
                    MsgType.NEWS -> R.drawable.base_bg_circle_5b7ccd
                    MsgType.EVENT -> R.drawable.base_bg_circle_ff9c19
                    MsgType.COMMERCE_CARD -> R.drawable.base_bg_circle_01bfbf
                    else -> throw IllegalStateException("invalid message type: $messageType")
                }
        )

        // For a commerce share, the sender's nickname is highlighted inside the label string.
        // Other types get a fixed label.
        if (messageType == MsgType.COMMERCE_CARD) {
            with(DisplayAndTextHelper) { findViewById<TextView>(R.id.typeTv).setHighlightTexts(R.string.message_card_commerce_share, nickname, "") }
        } else {
            findViewById<TextView>(R.id.typeTv).setText(
                    when (messageType) {
                        MsgType.GROUP_ANNOUNCEMENT, MsgType.ANNOUNCEMENT -> R.string.message_card_announcement
                        MsgType.NEWS -> R.string.message_card_news
                        MsgType.EVENT -> R.string.message_card_event
                        else -> throw IllegalStateException("invalid message type: $messageType")
                    }
            )
        }

        if (messageType == MsgType.NEWS || messageType == MsgType.EVENT) {
            val urlMessage: URLMessage? = JsonUtil.fromJson(content, URLMessage::class.java)
            // If the content does not parse, the text, the picture and the click listener are
            // cleared before the method returns.
            if (urlMessage == null) {
                clearCard()
                return
            }
            findViewById<TextView>(R.id.contentTv).text = urlMessage.title
            findViewById<ImageView>(R.id.pictureIv).visibility = View.VISIBLE
            // imageUrl is preferred. When it is null, the image is taken from cacheRemoteFile of
            // imagePath, and an empty string is passed when imagePath is also null.
            findViewById<ImageView>(R.id.pictureIv).loadAvatar(urlMessage.imageUrl ?: MessageUtils.cacheRemoteFile(urlMessage.imagePath ?: ""))
            // The lambda captures this bind's urlMessage, so a recycled card opens the URL of the
            // message it currently shows.
            setOnClickListener {
                RouteNavigator.openWebUrl(urlMessage.url)
            }
        } else if (messageType == MsgType.COMMERCE_CARD) { // 商会的推荐信息
            val cardMessage: CardMessage? = JsonUtil.fromJson(content, CardMessage::class.java)
            if (cardMessage == null) {
                clearCard()
                return
            }
            findViewById<TextView>(R.id.contentTv).text = cardMessage.name
            findViewById<ImageView>(R.id.pictureIv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.pictureIv).loadCommerceAvatar(cardMessage.avatar)
            setOnClickListener {
                // The repository is queried at click time, not at bind time. If a local commerce
                // record with this id exists, its page opens; otherwise actionListener is told the
                // id and name.
                val commerce = DatabaseManager.getCommerceRepository()
                        .findCommerceById(cardMessage.id!!.toLong())
                if (commerce != null) {
                    RouteNavigator.openSubChamberOfCommerce(cardMessage.id!!.toLong())
                } else {
                    actionListener.onNoticeUpdated(cardMessage.id, cardMessage.name)
                }
            }
        } else {
            // Unlike the two branches above, this branch does not clear the card when parsing
            // yields null. It falls back to the raw content, so plain-text announcements still
            // show.
            val gani = JsonUtil.fromJson(content, GroupAnnouncementNotice::class.java)
            findViewById<TextView>(R.id.contentTv).text = gani?.notice ?: content
            findViewById<ImageView>(R.id.pictureIv).visibility = View.GONE
            setOnClickListener {
                // A non-empty actionUrl opens as a web page. A null or empty one leads to the
                // announcement screen instead.
                if (gani?.actionUrl != null && gani.actionUrl!!.isNotEmpty()) {
                    RouteNavigator.openWebUrl(gani.actionUrl)
                } else {
                    // The announcement is rebuilt from this message: the notice or raw content,
                    // the sender as editor, extraInfo as the editor's avatar and the message
                    // timestamp. It is then passed along with conversationId.
                    val announcement = GroupAnnouncement()
                    announcement.content = gani?.notice ?: content
                    announcement.editUserId = senderId
                    announcement.editUserName = nickname
                    announcement.editUserAvatar = extraInfo
                    announcement.editTime = timestamp
                    RouteNavigator.openGroupAnnouncementWithData(conversationId, announcement)
                }
            }
        }



    }
}
