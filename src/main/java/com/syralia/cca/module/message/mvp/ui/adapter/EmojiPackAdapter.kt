/*
 * Binds emoji pack categories into rows that show the pack name, an action icon, up to six preview
 * thumbnails and an overflow count. The icon and its matching tag depend on isMe and on whether
 * the category id appears in emojiList. emojiList is read from the emoji database once, at
 * construction, so later database changes show only after it is reassigned and the rows are
 * rebound. Taps on the option icon go out through the adapter's child click listener.
 */
package com.syralia.cca.module.message.mvp.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.beanextra.EmojiExt
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.EmojiPackage

class EmojiPackAdapter(
    context: Context?,
    val isMe: Boolean = false
) : BaseQuickAdapter<EmojiPackage.Category, BaseViewHolder>(R.layout.message_item_emoji_package) {

    /**
     * Screen width minus 82dp, split over six thumbnails: a 1080px screen at density 3 gives (1080
     * - 246) / 6 = 139px.
     */
    private val itemSize: Int = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 82.0f)) / 6
    var emojiList: List<EmojiExt> = AppDatabase.getEmojiDatabase().queryAllCatalog()

    override fun convert(helper: BaseViewHolder, item: EmojiPackage.Category) {
        val status = if (isMe) {
            R.drawable.icon_emoji_pack_delete
        } else {
            if (emojiList.find { it.catalogId == item.id } == null) {
                R.drawable.icon_emoji_pack_download 
            } else {
                R.drawable.icon_emoji_pack_added
            }
        }
        helper.setText(R.id.packNameTv, item.name)
        helper.setImageResource(R.id.optionsIv, status)
        // Stores the same choice as the icon in string form ("delete", "download" or "done"), so a
        // click handler can read the row's state from the view.
        helper.setTag(R.id.optionsIv, R.id.message_emoji_pack_status, if (isMe) "delete" else if (emojiList.find { it.catalogId == item.id } == null) "download" else "done")

        val itemIds = listOf(R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6)
        helper.getView<ImageView>(R.id.item1).let { v -> v.layoutParams = v.layoutParams.apply { width = itemSize; height = itemSize } }
        // Number of thumbnails beyond the six slots; it is zero or negative for small packs.
        val count = item.total - 6
        repeat(6) { 
            val visible = it < item.total
            helper.setVisible(itemIds[it], visible)
            if (visible) {
                Glide.with(mContext).load(item.resources?.get(it)?.url).override(itemSize).placeholder(R.drawable.base_bg_cor_f5f5f5).into(helper.getView<ImageView>(itemIds[it]))
            }
        }
        // The mask shows only when total exceeds six; total 10 gives count 4 and the text "5+".
        helper.setGone(R.id.countMaskTv, count > 0)
        helper.setText(R.id.countMaskTv, "${count + 1}+")

        helper.addOnClickListener(R.id.optionsIv)
    }

}
