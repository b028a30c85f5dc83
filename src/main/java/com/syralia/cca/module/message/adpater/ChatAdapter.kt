/*
 * Binds chat messages read from a database cursor into a RecyclerView. getCursorItemViewType turns
 * each row's message type into a view type and adds 100000 when the sender is the current user.
 * getItemLayoutId and createViewHolder use that offset to choose the send or receive layout, and
 * createViewHolder also strips it to pick the CommonChatView placed in contentFl. bindItem fills
 * in the timestamp, then the avatar, name, status and content, using the lifecycle owner and font
 * size set by onAttachedToRecyclerView, so attachment must come before any binding. diffCallback
 * matches rows by message id and compares only content and status.
 */
package com.syralia.cca.module.message.adpater

import android.database.Cursor
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.beanextra.AccountExt
import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.comp.database.constants.SendStatus
import com.syralia.cca.comp.database.loader.MessageCursorLoaders as ChatLoader
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.action.TextInputCallback
import com.syralia.cca.module.message.bean.ChatMessageContentVo
import com.syralia.cca.module.message.components.chat.ChatAnnouncementNewsEventView
import com.syralia.cca.module.message.components.chat.ChatAudioView
import com.syralia.cca.module.message.components.chat.ChatEmoijView
import com.syralia.cca.module.message.components.chat.ChatFileView
import com.syralia.cca.module.message.components.chat.ChatLocationView
import com.syralia.cca.module.message.components.chat.ChatNewMemberView
import com.syralia.cca.module.message.components.chat.ChatNoticeView
import com.syralia.cca.module.message.components.chat.ChatPhoneView
import com.syralia.cca.module.message.components.chat.ChatPictureView
import com.syralia.cca.module.message.components.chat.ChatTextView
import com.syralia.cca.module.message.components.chat.ChatUserInfoView
import com.syralia.cca.module.message.components.chat.ChatVideoView
import com.syralia.cca.module.message.components.chat.CommonChatView
import com.syralia.cca.comp.database.constants.MsgType

class ChatAdapter(

        var targetId: String,

        val chatType: Int,

        val actionListener: TextInputCallback?

) : CursorKtlAdapter<ChatMessageContentVo, BaseViewHolder>() {

    /**
     * Read once when the adapter is built, so sender checks use this id for the whole life of the
     * adapter.
     */
    private val currentUserId = AppConfigManager.getInstance().nowUserID

    /**
     * Text size passed to every chat view; it stays 16 unless onAttachedToRecyclerView finds an
     * account with a fontSize in its ext JSON.
     */
    private var fontSize = 16

    /**
     * Set in onAttachedToRecyclerView; if bindMessageView runs before that, reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    private fun bindMessageView(holder: BaseViewHolder, b: ChatMessageContentVo) {
        // The visibility of the avatar, name and status icon all follows MsgType.isSystemMsg, the
        // name also needs a group chat, and the avatar image is loaded under the same condition.
        holder.setGone(R.id.avatarIv, MsgType.isSystemMsg(b.msgType))

        holder.setGone(R.id.nameTv, MsgType.isSystemMsg(b.msgType) && chatType == ConversationType.GROUP)
        holder.setGone(R.id.statusIv, MsgType.isSystemMsg(b.msgType))

        val isSelf = b.fromUserId == currentUserId

        if (MsgType.isSystemMsg(b.msgType)) {
            holder.getView<ImageView>(R.id.avatarIv).loadAvatar(b.avatar)
        }

        // The listeners are set again on every bind, so a recycled holder calls back with this
        // message's sender and not an earlier one.
        holder.getView<ImageView>(R.id.avatarIv).setOnClickListener {
            actionListener?.onInputSubmitted(b.fromUserId)
        }

        holder.getView<ImageView>(R.id.avatarIv).setOnLongClickListener {
            // With no listener, the long click returns false and is not consumed.
            actionListener?.validateInput(b.fromUserId, b.nickName, b.cardName) ?: false
        }

        holder.setText(R.id.nameTv, b.finalName)
        // Child 0 is the content view that createViewHolder added for this view type.
        val contentFl = holder.getView<FrameLayout>(R.id.contentFl).getChildAt(0)

        // If the child is not a CommonChatView, status and content binding are both skipped.
        // The newer chat window (ChatWindowFragment) builds the adapter without a listener.
        val chatContentVO = contentFl as? CommonChatView
        if (chatContentVO != null) {
            val loadingView = holder.getView<View>(R.id.loadingIv)
            val statusView = holder.getView<ImageView>(R.id.statusIv)
            setStatusView(loadingView, statusView, b.status, isSelf)
            chatContentVO.bindData(lifecycleOwner, fontSize, currentUserId, targetId, chatType, b, actionListener)
        }

    }

    private fun setStatusView(loadingView: View, statusView: ImageView, status: Int, isMine: Boolean) {
        // Both views are hidden first because holders are recycled; otherwise a status icon left
        // over from an earlier message would stay visible.
        loadingView.visibility = View.GONE
        statusView.visibility = View.GONE

        // The spinner shows only for the user's own messages that are still sending, while failure
        // and download or upload states show an icon whatever the sender. For example, a received
        // message with status FAIL shows icon_message_fail, and a received SENDING one shows
        // nothing.
        if (isMine && status == SendStatus.SENDING) {
            loadingView.visibility = View.VISIBLE
        } else if (status == SendStatus.FAIL || status == SendStatus.DOWNLOAD_FAIL) {
            statusView.visibility = View.VISIBLE
            statusView.setImageResource(R.drawable.icon_message_fail)
        } else if (status == SendStatus.DOWNLOADING || status == SendStatus.UPLOAD) {
            statusView.visibility = View.VISIBLE
            statusView.setImageResource(R.drawable.message_ic_download_pause)
        }
    }
    private fun bindTimestamp(helper: BaseViewHolder, vo: ChatMessageContentVo) {

        // The timestamp read through readCurrentCursor is the time this message is compared
        // against; a null result is treated as 0.
        val lastTime = readCurrentCursor {
            it.getLong(it.getColumnIndex(ChatLoader.userMessageTimestampColumn))
        }

        if (TimeUtils.shouldShowTimestamp(lastTime ?: 0, vo.timestamp)) {
            helper.setGone(R.id.timestampTv, true)
            val str = vo.timestamp.let {
                TimeUtils.formatTimestamp(context, it, true)
            }
            helper.setText(R.id.timestampTv, str)
        } else {
            helper.setGone(R.id.timestampTv, false)
        }
    }

    // Messages sent by the current user are offset by 100000 so they get the send layout
    override fun getCursorItemViewType(position: Int, cursor: Cursor): Int {
        // If the cursor cannot move to the position, the base class decides. For example, a
        // message of type 2 from the current user returns 100002, and from anyone else it returns
        // 2.
        if (cursor.moveToPosition(position)) {
            var viewType = cursor.getInt(cursor.getColumnIndex(ChatLoader.userMessageTypeColumn))
            val userId = cursor.getString(cursor.getColumnIndex(ChatLoader.userIdColumn))
            if (userId == currentUserId) viewType += 100000
            return viewType
        }
        return super.getCursorItemViewType(position, cursor)
    }

    override fun getItemLayoutId(position: Int): Int {
        // The argument is compared against the 100000 offset, so it is treated as a view type;
        // only values strictly above 100000 get the send layout.
        return if (position > 100000) R.layout.message_chat_item_send else R.layout.message_chat_item_receive
    }

    override fun getItemFromCursor(cursor: Cursor): ChatMessageContentVo {
        // Reads one row into ChatMessageContentVo, passing the values in constructor order, with
        // remark taken from the real-name column and groupCard from the group member card column.
        val id = cursor.getLong(cursor.getColumnIndex(ChatLoader.userMessageIdColumn))
        val type = cursor.getInt(cursor.getColumnIndex(ChatLoader.userMessageTypeColumn))
        val fromUserId = cursor.getString(cursor.getColumnIndex(ChatLoader.userIdColumn))
        val content = cursor.getString(cursor.getColumnIndex(ChatLoader.userMessageContentColumn))
        val timestamp = cursor.getLong(cursor.getColumnIndex(ChatLoader.userMessageTimestampColumn))
        val avatar = cursor.getString(cursor.getColumnIndex(ChatLoader.userAvatarColumn))
        val username = cursor.getString(cursor.getColumnIndex(ChatLoader.userNickNameColumn))
        val remark = cursor.getString(cursor.getColumnIndex(ChatLoader.userRealNameColumn))
        val groupCard = cursor.getString(cursor.getColumnIndex(ChatLoader.groupMemberCardColumn))
        val status = cursor.getInt(cursor.getColumnIndex(ChatLoader.userMessageStatusColumn))
        val extra = cursor.getString(cursor.getColumnIndex(ChatLoader.userMessageExtraColumn))
        return ChatMessageContentVo(id, type, fromUserId, content, timestamp, avatar, username, remark, groupCard, status, extra)
    }



    override fun bindItem(helper: BaseViewHolder, entity: ChatMessageContentVo) {
        bindTimestamp(helper, entity)
        bindMessageView(helper, entity)
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        var vt = viewType;
        // For example, view type 100003 is a sent message of type 3, so vt becomes 3 and the audio
        // view is told it is on the send side.
        val isSendMessage = viewType > 100000

        if (isSendMessage) {
            vt -= 100000
        }

        // Each view type gets its own holders, so the content view chosen here matches every
        // message later bound to it. The phone and announcement views receive vt to tell their
        // codes apart, and any unlisted code falls back to ChatNoticeView with 0.
        val chatView: CommonChatView = when {
            vt == 1 || vt == 11 -> {
                ChatTextView(context)
            }
            vt == 3 -> {
                ChatAudioView(context, isSendMessage)
            }
            vt == 4 -> {
                ChatVideoView(context)
            }
            vt == 2 -> {
                ChatPictureView(context)
            }
            vt == 5 -> {
                ChatFileView(context)
            }
            vt == 8 -> {
                ChatEmoijView(context)
            }
            vt == 7 -> {
                ChatLocationView(context)
            }
            vt == 22 || vt == 21 -> {
                ChatPhoneView(context, vt)
            }
            vt == 10067 || vt == 10068 || vt == 10069 -> {
                ChatAnnouncementNewsEventView(context, vt)
            }
            vt == 10073 -> {
                ChatUserInfoView(context)
            }
            vt == 10070 -> {
                ChatNewMemberView(context)
            }
            else -> {
                ChatNoticeView(context, 0)
            }
        }

        // Added once per holder; bindMessageView later finds it as child 0 of contentFl.
        view.findViewById<FrameLayout>(R.id.contentFl).addView(chatView)

        return BaseViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Throws IllegalStateException with this message when the RecyclerView has no view-tree
        // lifecycle owner.
        lifecycleOwner = checkNotNull(recyclerView.findViewTreeLifecycleOwner()) {
            "invalid fragment"
        }
        val alb = AppDatabase.getInstance().account
        if (alb != null) {
            // Falls back to 16 when the ext JSON gives null or has no fontSize.
            fontSize = JsonUtil.fromJson(alb.ext, AccountExt::class.java)?.fontSize ?: 16
        }
    }

    override val diffCallback: DiffUtil.ItemCallback<Cursor>?
        get() = object : DiffUtil.ItemCallback<Cursor>() {
            override fun areContentsTheSame(oldItem: Cursor, newItem: Cursor): Boolean {
                val oldContent = oldItem.getString(oldItem.getColumnIndex(ChatLoader.userMessageContentColumn))
                val newContent = newItem.getString(newItem.getColumnIndex(ChatLoader.userMessageContentColumn))

                val oldStatus = oldItem.getInt(oldItem.getColumnIndex(ChatLoader.userMessageStatusColumn))
                val newStatus = newItem.getInt(newItem.getColumnIndex(ChatLoader.userMessageStatusColumn))

                // Only content and status are compared, so a change that touches only other
                // columns, such as nickname, avatar or timestamp, does not mark the row as
                // changed.
                return oldContent == newContent && oldStatus == newStatus
            }

            override fun areItemsTheSame(oldItem: Cursor, newItem: Cursor): Boolean {
                val oldId = oldItem.getLong(oldItem.getColumnIndex(ChatLoader.userMessageIdColumn))
                val newId = newItem.getLong(newItem.getColumnIndex(ChatLoader.userMessageIdColumn))
                // Two rows are the same message when their message id columns match.
                return oldId == newId
            }
        }

}
