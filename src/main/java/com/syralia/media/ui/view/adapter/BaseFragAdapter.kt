/*
 * Deprecated FragmentStatePagerAdapter that builds each page from its item through pageFactory, or
 * an empty Fragment when none is set, and records every created fragment by position in
 * fragmentCache.
 */
package com.syralia.media.ui.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@Deprecated("")
open class BaseFragAdapter<T : Any>(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var items: MutableList<T> = arrayListOf()

    fun getItems(): MutableList<T> {
        return items
    }

    fun getPageFactory(): ((T, Int) -> Fragment)? {
        return pageFactory
    }

    private var pageFactory: ((T, Int) -> Fragment)? = null

    /**
     * Swaps the list reference without notifying, unlike replaceData, which copies and refreshes.
     */
    fun setItems(items: MutableList<T>) {
        this.items = items
    }

    private val fragmentCache = mutableMapOf<String, Fragment?>()

    fun getCachedFragment(pos: Int): Fragment? {
        return fragmentCache[pos.toString()]
    }

    fun replaceData(data: MutableList<T>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setPageFactory(factory: ((T, Int) -> Fragment)?) {
        pageFactory = factory
    }

    override fun getCount(): Int = items.size

    /**
     * POSITION_NONE makes every page be destroyed and rebuilt through getItem on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(any: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        val fragment = pageFactory?.invoke(items[position], position) ?: Fragment()
        fragmentCache[position.toString()] = fragment
        return fragment
    }
}
