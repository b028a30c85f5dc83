/*
 * A search screen that hands all searching to a single LocalSearchFragment. Typed keywords go to
 * the fragment's search method, and submitted queries go to refreshSearch. The activity supplies
 * no adapter and no data loading of its own.
 */
package com.syralia.cca.module.message.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.ui.fragment.LocalSearchFragment

class LocalSearchActivity: BaseListInSearch2KtActivity<Any>() {

    /**
     * Lazy, so every read returns the same instance.
     */
    override val fragment: LocalSearchFragment by lazy { LocalSearchFragment() }

    override val searchMode: Boolean = false

    override fun loadData() {
    }

    /**
     * Null: this activity provides no list adapter.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override fun performSearch(keyword: String) {
        fragment.search(keyword)
    }

    override val searchHint: Int = R.string.no_input_for_search_message_hint

    /**
     * A null query is passed on unchanged.
     */
    override fun onSearchSubmit(query: String?) {
        fragment.refreshSearch(query)
    }

}
