/*
 * Adapts a list of Menu titles for an AutoLocateHorizontalView and reacts to its focus callbacks.
 * Binding only sets the text. The focused item is enlarged and made opaque by
 * onItemSelectedChanged, and tapping a title moves the view's selectedPosition.
 */
package com.syralia.media.ui.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralia.ext.setClickListener
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.widget.AutoLocateHorizontalView

class MenuAdapter(
    private val context: Context,
    private val data: MutableList<Menu>,
    private val recyclerView: AutoLocateHorizontalView
) : RecyclerView.Adapter<MenuAdapter.ItemViewHolder>(), AutoLocateHorizontalView.OnItemSelectedListener {

    /**
     * Holds the most recently inflated item view, which getCurrentView returns.
     */
    private var currentView: View? = null

    override fun onItemSelectedChanged(
        hasFocus: Boolean,
        position: Int,
        holder: RecyclerView.ViewHolder,
        type: Int
    ) {

        // Holders of any other type are ignored.
        if (holder !is ItemViewHolder) {
            return
        }
        // Focused titles use 14sp at full opacity; all others drop to 13sp at 0.8 alpha.
        if (hasFocus) {
            holder.titleView?.apply {
                textSize = 14f
                alpha = 1f
            }
        } else {
            holder.titleView?.apply {
                textSize = 13f
                alpha = 0.8f
            }
        }
    }

    override fun getCurrentView(): View? {
        return currentView
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.titleView?.text = data[position].content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        currentView = LayoutInflater.from(context).inflate(R.layout.media_ui_item_menu, parent, false)
        return ItemViewHolder(currentView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var titleView: TextView? = itemView?.findViewById(R.id.media_ui_horizontal_menu_title)

        init {
            titleView?.apply {
                setClickListener {
                    itemView?.apply {
                        // The child's adapter position is reduced by one before being assigned as
                        // the selected position, so the child at adapter position 0 maps to -1.
                        val position = recyclerView.getChildAdapterPosition(this) - 1
                        recyclerView.selectedPosition = position
                    }
                }
            }
        }
    }
}
