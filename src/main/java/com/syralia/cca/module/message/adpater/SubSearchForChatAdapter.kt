/*
 * Binds cursor rows of chat search results into contact-style rows. getItemFromCursor turns one
 * row into a SubSearchForChat, then bindItem fills the name, avatar and a description line. A
 * group with several hits shows a count. A single hit shows the matched content, prefixed by a
 * hint for some message types. searchKey must be assigned before single-hit rows with content are
 * bound, because its match pattern drives the highlight.
 */
package com.syralia.cca.module.message.adpater

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.database.loader.MessageCursorLoaders
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.SubSearchForChat

/**
 * limit backs maxCount, so the base adapter reads and writes the cap through the property below.
 */
class SubSearchForChatAdapter(private var limit: Int = 0) : CursorKtlAdapter<SubSearchForChat, BaseViewHolder>() {

    private val primaryKeyColumn = "PRIMARY_KEY"

    var searchKey: SearchKey? = null

    override fun getItemLayoutId(i: Int): Int = R.layout.base_item_for_contact_group_commerce

    override var maxCount: Int
        get() = limit
        set(i) {
            limit = i
        }

    override val idColumnName: String
        get() = primaryKeyColumn

    override fun getItemFromCursor(cursor: Cursor): SubSearchForChat {

        // Columns are looked up by name each time. PRIMARY_KEY matches idColumnName, and the
        // TARGET_* and GROUP_COUNT names must match those in the cursor's query.
        val id = cursor.getString(cursor.getColumnIndex(primaryKeyColumn))
        val messageId = cursor.getLong(cursor.getColumnIndex(MessageCursorLoaders.userMessageIdColumn))
        val msgType = cursor.getInt(cursor.getColumnIndex(MessageCursorLoaders.userMessageTypeColumn))

        val targetType = cursor.getInt(cursor.getColumnIndex("TARGET_TYPE"))
        val targetId = cursor.getString(cursor.getColumnIndex("TARGET_ID"))
        val targetName = cursor.getString(cursor.getColumnIndex("TARGET_NAME"))
        val targetAvatar = cursor.getString(cursor.getColumnIndex("TARGET_AVATAR"))

        val content = cursor.getString(cursor.getColumnIndex(MessageCursorLoaders.userMessageContentColumn))

        val timestamp = cursor.getLong(cursor.getColumnIndex(MessageCursorLoaders.userMessageTimestampColumn))

        val count = cursor.getInt(cursor.getColumnIndex("GROUP_COUNT"))

        return SubSearchForChat(id, messageId, msgType, targetId, targetType, targetName, targetAvatar, content, timestamp, count)
    }

    override fun bindItem(holder: BaseViewHolder, entity: SubSearchForChat) {

        holder.setText(R.id.nameTv, entity.targetName)

        holder.getView<ImageView>(R.id.avatarIv).loadAvatar(entity.targetAvatar)

        // The description is reset to empty first, so a recycled holder never keeps text from a
        // previous entity if the content is null.
        holder.setGone(R.id.descTv, true)
        holder.setText(R.id.descTv, "")
        if (entity.groupCount > 1) {
            // For example, a groupCount of 3 formats message_search_result1 with 3 instead of
            // showing any matched content.
            holder.setText(R.id.descTv, context.getString(R.string.message_search_result1, entity.groupCount))
        } else {

            entity.content ?: return

            // the content may hold several parts separated by "￥"
            val data = mutableListOf<String>()
            // For example, "a b￥c" becomes the two parts "a b" and "c". Each part is handled
            // separately below.
            if (entity.content!!.contains("￥")) {
                data.addAll(entity.content!!.split("￥"))
            } else {
                data.add(entity.content!!)
            }

            data.forEach {

                // All whitespace is removed, so "a b" is matched and shown as "ab".
                val trim = it.replace("[\\s]".toRegex(), "")

                val hint = getHint(entity.msgType)

                val hasLength = hint.length

                // The match runs on the trimmed part, but the text shown is the hint followed by
                // that part. The hint length is passed to indentHeader for that leading prefix.
                // Each callback overwrites descTv, so a later part's result replaces an earlier
                // one's.
                RegexSpanUtils.spanFirstMatchWithRange(searchKey!!.matchRexKey, trim, "$hint$trim") { span, start, end ->

                    val indentHeader = RegexSpanUtils.indentHeader(span, start, end, hasLength)
                    holder.setText(R.id.descTv, indentHeader)
                }

            }

        }


    }

    override fun createViewHolder(v: View, i: Int): BaseViewHolder = BaseViewHolder(v)


    // prefix shown before the matched text, by message type
    private fun getHint(msgType: Int): String {
        // Only FILE, CARD and URL messages get a prefix. Every other type gets an empty hint, so
        // hasLength is 0.
        return when (msgType) {
            MsgType.FILE -> context.getString(R.string.message_hint_file)
            MsgType.CARD -> context.getString(R.string.message_hint_contact)
            MsgType.URL -> context.getString(R.string.message_hint_url)
            else -> ""
        }
    }
}
