/*
 * Bottom dialog that lists two layout choices, left-right and top-bottom, and reports the tapped
 * one through onMenuSelectListener. The menus are built once when the view is created. Their
 * selected flags are derived from layoutType at that point and again on each show, so a layoutType
 * set between showings is reflected. Taps on the full-screen root dismiss the dialog, while taps
 * on the content area are swallowed.
 */
package com.syralia.media.ui.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.ext.setOnClick
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.view.adapter.LayoutAdapter
import com.syralia.utils.ResourceUtils

open class LayoutDialogFrag(fragActivity: FragmentActivity) : BaseBottomDialogFrag(fragActivity) {

    /**
     * Read by updateSelection, where each double variant highlights the same menu as its single
     * counterpart.
     */
    var layoutType: Int? = null

    private val recyclerView by lazy { findView(R.id.media_ui_layout_recycler) as RecyclerViewEx }

    var onMenuSelectListener: ((Menu) -> Unit)? = null

    private val menus: MutableList<Menu> = mutableListOf()

    private val adapter: LayoutAdapter = LayoutAdapter().apply {
        setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The adapter marks the item itself before the listener runs, so the highlight
                // moves even when no listener is set.
                val item = this@apply.data[position] as Menu
                this@apply.selectMenu(item)
                onMenuSelectListener?.invoke(item)
            }
        })
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
    }

    private fun loadLayoutMenus() {
        // The four lists are parallel by index and must stay the same length. Each menu's id is
        // its layout constant.
        val ids = arrayListOf(
                LAYOUT_LEFT_RIGHT_SINGLE,
                LAYOUT_TOP_BOTTOM_SINGLE)
        val names = arrayListOf(
                R.string.media_ui_layout_left_right,
                R.string.media_ui_layout_top_bottom)
        val icons = arrayListOf(
                R.drawable.media_ui_layout_ic_left_right,
                R.drawable.media_ui_layout_ic_top_bottom)
        val selectedIcons = arrayListOf(
                R.drawable.media_ui_layout_ic_left_right_selected,
                R.drawable.media_ui_layout_ic_top_bottom_selected)
        menus.clear()
        for ((i, id) in ids.withIndex()) {
            menus.add(Menu(id, ResourceUtils.getStringResource(names[i]),
                    false, selectedIcons[i], icons[i]))
        }
        updateSelection()
        adapter.setNewData(menus)
    }

    private fun updateSelection() {
        // Maps layoutType onto a menu id: 1 or 3 select the top-bottom menu (id 1), and 0, 2 or
        // null select left-right (id 0). For example, layoutType 3 gives selectedId 1.
        val selectedId = if (layoutType == LAYOUT_TOP_BOTTOM_SINGLE ||
                layoutType == LAYOUT_TOP_BOTTOM_DOUBLE) 1 else 0
        for ((_, menu) in menus.withIndex()) {
            menu.selected = menu.id == selectedId
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreatedActivity(savedInstanceState: Bundle?) {
        getRootView()?.setOnClick {
            dismiss()
        }
        // swallow clicks on the content area
        findView<View>(R.id.media_ui_content).setOnClick { }
        setupRecyclerView()
        loadLayoutMenus()
    }

    override fun onShow() {
        super.onShow()
        updateSelection()
    }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_frag_layout
    }

    override fun getDialogHeight(): Int {
        // The root spans the whole screen, so the area around the content belongs to the root and
        // a tap there dismisses the dialog.
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    companion object {
        const val LAYOUT_LEFT_RIGHT_SINGLE = 0
        const val LAYOUT_TOP_BOTTOM_SINGLE = 1
        const val LAYOUT_LEFT_RIGHT_DOUBLE = 2
        const val LAYOUT_TOP_BOTTOM_DOUBLE = 3
    }
}
