/*
 * Turns cursor rows into PeopleForCommerce items and binds each into a contact-style row with
 * avatar, name, optional member count and optional share button. Columns are read by name from
 * CommerceCursorLoaders. The two constructor flags decide whether the count and the share button
 * show. searchKey switches the row from category headers to name highlighting.
 */
package com.syralia.cca.module.people.adapter

import android.database.Cursor
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.loader.CommerceCursorLoaders
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.loadCommerceAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleForCommerce

class PeopleForCommerceAdapter(private val hasMemberCount: Boolean = false, private val isShareCommerce: Boolean = false)
    : CursorKtlAdapter<PeopleForCommerce, BaseViewHolder>() {
    var searchKey: SearchKey? = null
    override fun getItemLayoutId(viewType: Int) = R.layout.base_item_for_contact_group_commerce

    override fun getItemFromCursor(cursor: Cursor): PeopleForCommerce {
        val id = cursor.getLong(cursor.getColumnIndex(CommerceCursorLoaders.commerceIdColumn))
        val url = cursor.getString(cursor.getColumnIndex(CommerceCursorLoaders.commerceLogoColumn))
        val name = cursor.getString(cursor.getColumnIndex(CommerceCursorLoaders.commerceNameColumn))
        // The manager column counts as true only when it equals 1; any other number is false.
        val isManager = cursor.getInt(cursor.getColumnIndex(CommerceCursorLoaders.commerceIsManagerColumn)) == 1
        val count = cursor.getInt(cursor.getColumnIndex(CommerceCursorLoaders.commerceMemberCountColumn))
        val sort = cursor.getString(cursor.getColumnIndex(CommerceCursorLoaders.commerceSortKeyColumn))
        return PeopleForCommerce(id, url, name, isManager, count, sort)
    }

    override fun bindItem(holder: BaseViewHolder, item: PeopleForCommerce) {
        // The check icon is always hidden in this list.
        holder.setGone(R.id.checkIv, false)
                .setText(R.id.nameTv, item.name)

        val avatarIv = holder.getView<ImageView>(R.id.avatarIv)
        avatarIv.loadCommerceAvatar(item.avatar)

        // The count shows only when hasMemberCount is set; a count of 12 appears as "(12)".
        holder
                .setGone(R.id.countTv, hasMemberCount)
                .setText(R.id.countTv, "(${item.count})")
                .setGone(R.id.operator, isShareCommerce)

        holder.getView<TextView>(R.id.operator).apply {
            setBackgroundResource(R.drawable.base_bg_cor4_01bfbf)
            setTextColor(Color.WHITE)
            setText(R.string.web_share)
        }
        // The operator button becomes clickable only in share mode, matching its visibility set
        // above.
        if (isShareCommerce) {
            setChildClickIds(R.id.operator)
        }

        // With a searchKey the name is highlighted and the category header is left alone; the run
        // block below handles the case where searchKey is null.
        searchKey?.let {
            RegexSpanUtils.spanFirstMatch(it.matchRexKeys, item.name) { ss ->
                holder.setText(R.id.nameTv, ss)
            }
        }
            ?: kotlin.run {
                // Share lists skip the category header logic entirely; this return leaves
                // bindItem.
                if (isShareCommerce) return
                // Position 0 always shows a header; later rows show one only when item.sort
                // differs from the sort of the item that readCurrentItem() returns.
                val showCategory = if (holder.layoutPosition == 0) true else item.sort != readCurrentItem()?.sort
                holder.setGone(R.id.categoryTv, showCategory)
                        .setText(R.id.categoryTv, item.sort)
            }

    }

    override fun createViewHolder(v: View, viewType: Int): BaseViewHolder {
        return BaseViewHolder(v)
    }

}
