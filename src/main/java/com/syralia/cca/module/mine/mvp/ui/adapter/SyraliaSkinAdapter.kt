/*
 * Binds skin tiles in a grid and tracks which skin is selected through the items' own `isSelected`
 * flags. `convert` chooses the cover source, the download badge and the selection border from each
 * `TempSkin`. `findSelectedPosition` and `clearSelection` scan the same list, so the caller
 * decides when rows are redrawn.
 */
package com.syralia.cca.module.mine.mvp.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.view.CircleProgressBar
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.TempSkin

class SyraliaSkinAdapter(private val context: Context) : BaseQuickAdapter<TempSkin, BaseViewHolder>(R.layout.mine_item_syralia_skin, null) {

    override fun convert(helper: BaseViewHolder, item: TempSkin) {
        val defaultTv = helper.getView<TextView>(R.id.defaultTv)
        val coverIv = helper.getView<ImageView>(R.id.coverIv)
        val parentContainer = helper.getView<CardView>(R.id.containerCv)
        val downloadIv = helper.getView<ImageView>(R.id.downloadedIv)

        val cl = helper.getView<ConstraintLayout>(R.id.parentContainerCl)
        val shadowView = helper.getView<View>(R.id.shadowView)
        val progressBar = helper.getView<CircleProgressBar>(R.id.progressbar)

        defaultTv.visibility = if (item.isDefault) View.VISIBLE else View.GONE
        // Default skins use a bundled drawable. Local skins use the local loader. Others load
        // remotely with a placeholder.
        if (item.isDefault) {
            coverIv.setImageResource(R.drawable.icon_default_skinh_older)
        } else {
            if (item.isLocal) {
                ImageLoader.loadLocal(context, item.icon, coverIv)
            } else {
                ImageLoader.loadWithPlaceholder(context, item.icon, R.drawable.icon_skin_default, coverIv)
            }
        }

        // The badge appears only for remote skins that are not yet in the `Downloaded` state.
        if (item.isDefault || item.isLocal || item.downloadState == TempSkin.DownLoadState.Downloaded) {
            downloadIv.visibility = View.GONE
        } else {
            downloadIv.visibility = View.VISIBLE
        }

        if (item.isSelected) {
            cl.setBackgroundResource(R.drawable.shape_z_stroke_3bc3ff_6dp)
        } else {
            // Resource 0 removes the selection border, which matters because recycled holders may
            // still carry it.
            cl.setBackgroundResource(0)
        }
    }

    /**
     * Returns the index of the first selected item, or -1 when the list is null, empty or has no
     * selection.
     */
    fun findSelectedPosition() : Int {
        if (data != null && data.size > 0) {
            for ((i, v) in data.withIndex()) {
                if (v.isSelected) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Clears only the first selected flag, which assumes at most one item is selected. No row is
     * redrawn here, so the caller must notify the adapter.
     */
    fun clearSelection() {
        if (data != null && data.size > 0) {
            for (v in data) {
                if (v.isSelected) {
                    v.isSelected = false
                    break
                }
            }
        }
    }
}
