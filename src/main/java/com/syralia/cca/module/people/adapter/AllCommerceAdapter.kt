/*
 * Renders a searchable list of commerce entries with an optional category header above each group
 * of rows. The header's visibility comes from comparing each row's sort key with the row before
 * it, so the list must already be ordered by that key. Setting keyword changes how every row
 * binds: the header is hidden and the name is replaced with a span built from the keyword.
 */
package com.syralia.cca.module.people.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.util.spanFirstMatch
import com.syralia.cca.module.base.view.loadCommerceAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerce

class AllCommerceAdapter : BaseQuickAdapter<ResponseCommerce, BaseViewHolder>(R.layout.people_item_for_all_commerce) {
    /**
     * When non-null, headers are hidden and the matched name span is shown, so callers must clear
     * it to restore the grouped view.
     */
    var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: ResponseCommerce) {
        helper.setText(R.id.nameTv, item.name)
        val iv = helper.getView<ImageView>(R.id.avatarIv)
        iv.loadCommerceAvatar(item.logo)

        // BaseViewHolder.setGone(id, true) makes the view VISIBLE and false makes it GONE, so the
        // brief shows only when the introduction has text.
        helper.setGone(R.id.briefTv, !item.introduction.isNullOrEmpty())
        helper.setText(R.id.briefTv, item.introduction)

        helper.setGone(R.id.areaTv, true)
        helper.setText(R.id.areaTv, item.finalArea)
        helper.setGone(R.id.vocationTv, !item.professionName.isNullOrEmpty())
        helper.setText(R.id.vocationTv, item.professionName)
        // Compare with the previous item's sort key
        val sort = item.sort
        // Row 0 always shows a header. For sort keys A, A, B, headers appear on rows 0 and 2 only.
        val isSameCategory = if (helper.layoutPosition <= 0) {
            false
        } else {
            getItem(helper.layoutPosition - 1)?.sort == sort
        }

        helper.setGone(R.id.categoryTv, !isSameCategory)
        helper.setText(R.id.categoryTv, sort)


        // This runs after the header logic, so a keyword overrides the header choice made above.
        keyword?.let {
            helper.setGone(R.id.categoryTv, false)
            // The callback replaces the plain name set at the top of convert with the span built
            // from the keyword and the name.
            spanFirstMatch(it, item.name) { sp ->
                helper.setText(R.id.nameTv, sp)
            }
        }
    }
}
