/*
 * Lists enterprises with an optional selection mode. setEditMode sets every item's isVisible flag
 * and clears isSelect, and convert shows or hides the check icon from those flags. Counting,
 * collecting and deleting selections all work on mData, the adapter's backing list.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.module.mine.R

class MyEnterpriseAdapter : BaseQuickAdapter<Enterprise, BaseViewHolder>(R.layout.mine_item_my_enterprise){
    
    /**
     * Clearing isSelect both when entering and when leaving edit mode starts each session with
     * nothing chosen. notifyDataSetChanged then rebinds every row.
     */
    fun setEditMode(visible: Boolean){
        for (item in mData) {
            item.isVisible = visible
            item.isSelect = false
        }
        notifyDataSetChanged()
    }

    fun getSelectedCounts():Int = mData.count { it.isSelect }

    fun getSelectedItems():List<Enterprise> = mData.filter { it.isSelect }

    fun deleteByIds(ids: List<Long>) {
        // Removes every item whose id is in ids. Duplicate ids do no harm, and ids not present
        // remove nothing.
        mData.removeAll { enterprise -> ids.contains(enterprise.id) }
    }
    override fun convert(helper: BaseViewHolder, item: Enterprise) {
        val positionTv = helper.getView<TextView>(R.id.positionTv)
        val professionTv = helper.getView<TextView>(R.id.professionTv)
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        val checkIv = helper.getView<ImageView>(R.id.checkIv)

        nameTv.text = item.name ?: ""
        positionTv.text = item.position ?: ""
        professionTv.text = item.professionName ?: ""

        if(item.isVisible){
            checkIv.visibility = View.VISIBLE
            // The check icon's selected state mirrors isSelect. Outside edit mode the icon is
            // hidden and its selected state is left as it was.
            checkIv.isSelected = item.isSelect
        }else{
            checkIv.visibility = View.GONE
        }
    }
}
