/*
 * Searches for people remotely through a single PeopleForRemoteFragment. Submitting a non-empty
 * keyword asks that fragment to schedule a keyword search. Null or empty input is dropped.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForRemoteFragment

class PeopleForRemoteSearchActivity : BaseListInSearch2KtActivity<ResponseUser>() {

    /**
     * Applies the full-screen keyboard helper to this activity when data loading starts.
     */
    override fun loadData() {
        FullScreenKeyboardFix.assist(this)
    }

    override fun onSearchSubmit(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            return
        }
        fragment.scheduleKeywordSearch()
    }

    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val searchHint: Int = R.string.search_people_remote_hint

    override val searchMode: Boolean = false

    /**
     * Created lazily on first access, as one instance per activity.
     */
    override val fragment: PeopleForRemoteFragment by lazy {
        PeopleForRemoteFragment()
    }
}
