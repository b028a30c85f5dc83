package com.syralia.cca.module.message.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.ui.fragment.LocalSearchFragment

/**
 * Results are shown by LocalSearchFragment, so this activity has no adapter and loadData does
 * nothing.
 */
class LocalSearchActivity: BaseListInSearch2KtActivity<Any>() {

    /**
     * Lazy, so every getFragment() call returns the same instance.
     */
    private val fragment by lazy { LocalSearchFragment() }

    override fun isSearchMode(): Boolean = false

    override fun loadData() {
    }

    override fun getAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
        return null
    }

    override fun getFragment(): LocalSearchFragment {
        return fragment
    }

    /**
     * Typing goes to search. A submit goes to refreshSearch, whose query may be null.
     */
    override fun performSearch(keyword: String) {
        getFragment().search(keyword)
    }

    override fun getSearchHint(): Int {
        return R.string.no_input_for_search_message_hint
    }

    override fun onSearchSubmit(query: String?) {
        getFragment().refreshSearch(query)
    }

}
