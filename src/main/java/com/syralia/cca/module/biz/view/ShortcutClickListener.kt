/*
 * A click handler bound to one shortcut view and its index. On click it passes that view and
 * position to the adapter's current listener, or does nothing if none is set.
 */
package com.syralia.cca.module.biz.view

import android.view.View

internal class ShortcutClickListener<T>(adapter: ShortcutsAreaView.ShortcutAdapter<T>, itemView: View, position: Int) :
    View.OnClickListener {

    private val adapter: ShortcutsAreaView.ShortcutAdapter<T> = adapter
    private val itemView: View
    private val position: Int
    override fun onClick(v: View?) {
        if (adapter.clickListener != null) {
            adapter.clickListener!!.onItemClick(itemView, position)
        }
    }

    init {
        this.itemView = itemView
        this.position = position
    }
}
