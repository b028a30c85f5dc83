/*
 * Bottom sheet that lists business actions, currently a single Delete entry, and reports the
 * tapped Menu to menuClickListener before closing. The init block sets the lazily inflated layout,
 * sizes the sheet's peek height from it, wires the cancel button and fills the list.
 */
package com.syralia.cca.module.biz.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.BusinessMenuAdapter
import com.syralia.cca.module.biz.bean.Menu

internal class BusinessMenuDialog(context: Context): BottomSheetDialog(context) {

    var menuClickListener: ((Menu) -> Unit)? = null

    private val contentView by lazy { View.inflate(context, R.layout.dialog_business_menu, null) }

    private val recyclerView by lazy { contentView.findViewById<RecyclerView>(R.id.recyclerView) }

    private val tvCancel by lazy { contentView.findViewById<TextView>(R.id.cancel_tv) }

    private val adapter by lazy { BusinessMenuAdapter() }

    init {
        setContentView(contentView)
        val behavior = BottomSheetBehavior.from(contentView.parent as View)
        // Runs once before the first draw, when the content has its measured height, so the
        // collapsed sheet shows the whole menu.
        OneShotPreDrawListener.add(contentView) {
            behavior.peekHeight = contentView.height
        }

        tvCancel.setOnClickListener { dismiss() }

        initRecyclerView(context)
    }

    private fun initRecyclerView(context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        loadMenus()
        recyclerView.adapter = adapter
        // A null item at the tapped position is ignored; otherwise the listener, if set, receives
        // it and the dialog closes.
        adapter.setOnItemClickListener { _, _, i ->
            adapter.getItem(i)?.let { menu ->
                menuClickListener?.invoke(menu)
                dismiss()
            }
        }
    }

    private fun loadMenus() {
        val iconIds = listOf(
            R.drawable.biz_my_business_ic_delete
        )

        val labelIds = listOf(
            R.string.base_delete
        )

        val menus = mutableListOf<Menu>().apply {
            // Icons and labels are paired by index, so both lists must be the same length and
            // order.
            for (i in labelIds.indices) {
                add(Menu(iconIds[i], ResourceUtil.getString(labelIds[i])))
            }
        }

        adapter.setNewData(menus)
    }

    override fun show() {
        // Skips a repeat show while the dialog is already visible.
        if (isShowing) return
        super.show()
    }
}
