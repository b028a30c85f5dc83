/*
 * FragmentStatePagerAdapter that builds pages from items through pageFactory, or an empty Fragment
 * when none is set, and reports the current page to pageChangeListener each time setPrimaryItem
 * runs.
 */
package com.syralia.media.ui.view.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.util.WeakHashMap

open class BaseFragStatePagerAdapter<T : Any>(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    private var items: MutableList<T> = arrayListOf()

    fun getItems(): MutableList<T> = items

    private var pageFactory: ((T, Int) -> Fragment)? = null

    private var pageChangeListener: ((Int) -> Unit)? = null

    fun getPageFactory(): ((T, Int) -> Fragment)? = pageFactory

    fun getPageChangeListener(): ((Int) -> Unit)? = pageChangeListener

    /**
     * Replaces the list reference without notifying, so the pager is not refreshed until a later
     * notify.
     */
    fun setItems(items: MutableList<T>) {
        this.items = items
    }

    private val fragmentCache = WeakHashMap<String, Fragment>()

    /**
     * Null input is ignored; otherwise the contents are copied into the existing list.
     */
    fun replaceItems(data: List<T>?) {
        data?: return
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun appendItems(data: List<T>?) {
        data?: return
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setPageFactory(factory: ((T, Int) -> Fragment)?) {
        pageFactory = factory
    }

    fun setPageChangeListener(callback: ((Int) -> Unit)?) {
        this.pageChangeListener = callback
    }

    override fun getCount(): Int = items.size

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged from replaceItems or appendItems
     * destroy the shown pages and rebuild them through getItem.
     */
    override fun getItemPosition(any: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        val fragment = pageFactory?.invoke(items[position], position) ?: Fragment()
        fragmentCache[position.toString()] = fragment
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        super.setPrimaryItem(container, position, any)
        pageChangeListener?.invoke(position)
    }
}
