/*
 * Shows the resources of an emoji pack as a four-column grid of square thumbnails. getItemView
 * gives each newly created item's image the shared square layout params. convert then loads the
 * resource URL with Glide at that same size, using a placeholder.
 */
package com.syralia.cca.module.message.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.bean.response.EmojiPackage

class EmojiPackGirdAdapter(context: Context) : BaseQuickAdapter<EmojiPackage.Resource, BaseViewHolder>(R.layout.message_item_emoji_detail_grid) {

    /**
     * A 1080px screen at density 3 gives (1080 - 240) / 4 = 210px.
     */
    private val itemSize: Int = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80.0f)) / 4
    /**
     * One LayoutParams instance is shared by every item view this adapter creates.
     */
    private val layoutParams = ConstraintLayout.LayoutParams(itemSize, itemSize)

    override fun convert(helper: BaseViewHolder, item: EmojiPackage.Resource) {
        Glide.with(mContext).load(item.url).override(itemSize).placeholder(R.drawable.base_bg_cor_fff).into(helper.getView<ImageView>(R.id.imageIv))
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val view = super.getItemView(layoutResId, parent)
        // The safe call leaves the view untouched if the layout has no imageIv.
        view.findViewById<ImageView>(R.id.imageIv)?.layoutParams = layoutParams

        return view
    }

}
