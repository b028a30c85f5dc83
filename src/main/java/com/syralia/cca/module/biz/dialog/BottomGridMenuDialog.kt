/*
 * Bottom sheet dialog showing a titled four-column grid of menu items, each with an icon and a
 * label, plus a close button that dismisses it. Construction calls the overridable initViews,
 * which inflates the layout and wires the shared adapter, grid layout manager and spacing
 * decoration into the RecyclerView. Callers fill the adapter with MenuItem data. The decoration's
 * column test relies on the same column count of four that the layout manager uses.
 */
package com.syralia.cca.module.biz.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.biz.R

open class BottomGridMenuDialog(context: Context) : BottomSheetDialog(context) {

    data class MenuItem(
        var type: Int,
        var text: String,
        var icon: Int
    )

    /**
     * Declared above the init block so it is already set when initViews binds it to the
     * RecyclerView.
     */
    protected var adapter: MenuAdapter = MenuAdapter()

    init {
        this.initViews()
    }

    protected open fun initViews() {
        this.setContentView(View.inflate(this.context, R.layout.dialog_bottom_grid_menu, null))
        this.findViewById<TextView>(R.id.textView)!!.text = ResourceUtil.getString(R.string.chamber_manager_feature)
        this.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = this.adapter
        this.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = GridLayoutManager(this.context, 4)
        this.findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(MenuItemDecoration())
        this.findViewById<ImageView>(R.id.close_iv)!!.setOnClickListener { this.dismiss() }
    }

    class MenuAdapter : BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.item_coc_manage) {

        override fun convert(holder: BaseViewHolder, menu: MenuItem) {
            holder.setText(R.id.label_tv, menu.text)
                .setImageResource(R.id.icon_iv, menu.icon)
        }

    }

    internal class MenuItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = DisplayAndTextHelper.dpToPx(15)
            outRect.top = DisplayAndTextHelper.dpToPx(15)
            outRect.right = DisplayAndTextHelper.dpToPx(0)
            // Positions divisible by 4 start a row, so they get no left inset; for example,
            // position 8 sits in the first column.
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 0
            }
        }
    }
}
