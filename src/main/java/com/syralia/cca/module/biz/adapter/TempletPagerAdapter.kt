/*
 * Pages announcement templates by category. It creates one TempletPageFragment per category,
 * passing it the current categoryId and the shared TextSource.
 */
package com.syralia.cca.module.biz.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.syralia.cca.module.biz.bean.AnnounceTempletCategory
import com.syralia.cca.module.biz.source.TextSource
import com.syralia.cca.module.biz.fragment.TempletPageFragment

class TempletPagerAdapter(
        fm: FragmentManager,
        categories: List<AnnounceTempletCategory>,
        var categoryId: Long,
        private var listener: TextSource?
) : FragmentStatePagerAdapter(fm) {
    /**
     * The property starts empty and is then replaced in init with the list passed to the
     * constructor.
     */
    var categories: List<AnnounceTempletCategory> = mutableListOf()

    init {
        this.categories = categories
    }

    /**
     * This only swaps the list reference. The pager picks up the new count and pages after
     * notifyDataSetChanged is called.
     */
    fun updateCategories(list: List<AnnounceTempletCategory>) {
        this.categories = list
    }

    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(position: Int): Fragment {
        val category = categories[position]
        val fragment = TempletPageFragment.newInstance(category, categoryId)

        // getItem requires a non-null listener and throws if it is null.
        fragment.bindTextSource(listener!!)
        return fragment
    }
}
