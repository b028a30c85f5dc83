/*
 * Hosts a single PeopleForGroupFragment for group search, created lazily with searchMode set to
 * true and the share bundle from the intent passed on under the same key; submitting a search
 * tells that fragment to run scheduleRealSearch.
 */
package com.syralia.cca.module.people.ui.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.newExtraValue
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleForGroup
import com.syralia.cca.module.people.ui.fragment.PeopleForGroupFragment

/**
 * 搜索群组
 */
class SearchGroupActivity : BaseListInSearch2KtActivity<PeopleForGroup>() {

    private var searchable = false

    override val searchHint: Int get() = R.string.search_group_hint

    private val shareBundle: Bundle? by newExtraValue("share")

    private val groupFragment: PeopleForGroupFragment by lazy {
        val args = bundleOf(
                "searchMode" to true,
                "share" to shareBundle
        )
        // 通过 FragmentFactory 按类名实例化，并带上参数
        val fragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForGroupFragment::class.java.name)
                .getConstructor().newInstance()
        args.classLoader = fragment.javaClass.classLoader
        fragment.arguments = args
        fragment as PeopleForGroupFragment
    }

    /**
     * Always false, since searchable is never reassigned.
     */
    override val searchMode: Boolean get() = searchable

    override fun loadData() {

    }

    /**
     * The text argument is ignored; the fragment runs its search on its own terms.
     */
    override fun onSearchSubmit(text: String?) {
        groupFragment.scheduleRealSearch()
    }

    /**
     * No adapter is supplied; the list comes from the fragment below.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val fragment: PeopleForGroupFragment get() = groupFragment
}
