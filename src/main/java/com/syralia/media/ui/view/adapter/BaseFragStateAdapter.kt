package com.syralia.media.ui.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.HashMap

/**
 * ViewPager2 adapter; items stays the single source for item count and for factory input.
 */
open class BaseFragStateAdapter<T : Any> : FragmentStateAdapter {

    private var items: MutableList<T> = arrayListOf()

    private var pageFactory: ((T, Int) -> Fragment)? = null

    private val fragmentCache = HashMap<String, Fragment>()

    private var generation = 0L

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    /**
     * @param fragment the Fragment containing this [FragmentStateAdapter].
     */
    constructor(fragment: Fragment) : super(fragment)

    /**
     * @param fragmentManager of the [Fragment] hosting this [FragmentStateAdapter].
     * @param lifecycle       of the [Fragment] hosting this [FragmentStateAdapter].
     */
    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager, lifecycle
    )

    fun getData(): MutableList<T> {
        return items
    }

    fun getPageFactory(): ((T, Int) -> Fragment)? {
        return pageFactory
    }

    fun setItems(items: MutableList<T>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = (generation shl 32) + position

    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < items.size

    fun setPageFactory(factory: ((T, Int) -> Fragment)?) {
        pageFactory = factory
    }

    fun getCachedFragment(pos: Int): Fragment? {
        return fragmentCache[pos.toString()]
    }

    fun forEachFragment(block: (Fragment) -> Unit) {
        // Only fragments still present in the cache are visited, in no defined order.
        fragmentCache.forEach {
            block(it.value)
        }
    }

    fun setNewData(data: MutableList<T>?) {
        data ?: return
        items.clear()
        items.addAll(data)
        // Item ids carry a generation, so fragments already created at existing positions are
        // rebuilt after the data is replaced.
        generation++
        notifyDataSetChanged()
    }

    fun appendData(data: MutableList<T>?) {
        // Null input is ignored; appended items get new positions and fresh fragments.
        data ?: return
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 calls this whenever it needs a fragment for a position, so the cache entry is
        // overwritten each time.
        val fragment = pageFactory?.invoke(items[position], position) ?: Fragment()
        fragmentCache[position.toString()] = fragment
        return fragment
    }

}
