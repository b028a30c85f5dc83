/*
 * Shows a search screen over recent contacts and finishes with the user ids picked there. The
 * list, its search and its selection all live in a PeopleForRecentlyFragment. The activity builds
 * that fragment from its own launch extras, seeds the avatar strip with the ids it was given, and
 * returns the fragment's selected ids when the toolbar button is tapped.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForRecentlyFragment

class SearchRecentlyActivity : BaseListInSearch2KtActivity<Any>() {

    /**
     * Null when the caller sent no "userIds" extra; it is passed on as is to both the fragment
     * arguments and the avatar strip.
     */
    private val alreadyUserIds by lazy { intent.getStringArrayListExtra("userIds") }
    private val filterUserId by lazy { intent.getStringExtra("filterUserId") }
    private val onlyFriend by lazy { intent.getBooleanExtra("onlyFriend", false) }
    /**
     * Lazy, so the extras are read and the fragment is created on first access, and every later
     * access returns the same instance.
     */
    override val fragment: PeopleForRecentlyFragment by lazy {
        val args = bundleOf(
                "searchMode" to true,
                "filterUserId" to filterUserId,
                "userIds" to alreadyUserIds,
                "onlyFriend" to onlyFriend
        )
        // Instantiated through FragmentFactory so the arguments use the fragment's class loader
        val f = FragmentFactory.loadFragmentClass(classLoader, PeopleForRecentlyFragment::class.java.name)
                .getConstructor().newInstance()
        args.classLoader = f.javaClass.classLoader
        f.arguments = args
        // The cast is needed because newInstance yields only a plain Fragment.
        f as PeopleForRecentlyFragment
    }

    override fun loadData() {
        toolbar.setRightCustomView(createRightButton(R.string.message_finish)).setRightTextClickListener {
            // The result carries whatever the fragment's adapter currently holds as selected keys.
            finishWithUserResult(userIds = fragment.adapterSearchKeys)
        }
        initAvatarHelper(alreadyUserIds)

    }

    /**
     * The typed text is not forwarded; the fragment is only asked to schedule its own search.
     */
    override fun performSearch(text: String) {
        fragment.scheduleRealSearch()
    }

    override val searchHint: Int
        get() = R.string.search_recently_hint


    override val avatarEnabled: Boolean
        get() = true

    override val searchMode: Boolean
        get() = false

    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
        get() = null
}
