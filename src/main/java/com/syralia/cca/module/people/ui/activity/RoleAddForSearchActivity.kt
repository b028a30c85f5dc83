/*
 * Shows a three-page pager for picking users to add: contacts, commerce members and platform
 * users. Each page is a selecting list fragment whose arguments are built from intent extras. The
 * incoming selected and disabled IDs go to every page, and only the member page also gets ccId. On
 * each page change, the previous page's selected keys are copied into the new page before it
 * searches. The finish button returns the shown page's keys as the result. Page 0 runs a real
 * search and the other pages run a keyword search, both on a page change and on submit.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.base.util.generateFragmentTypeTabs
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.CommerceMemberFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForContactFragment
import com.syralia.cca.module.people.ui.fragment.PeopleForRemoteFragment
import java.util.ArrayList

class RoleAddForSearchActivity : BaseListInSearch2KtActivity<Any>() {

    /**
     * Null when the extra is absent; it is passed as is into every page bundle and to
     * initAvatarHelper.
     */
    private val alreadyUserIds: ArrayList<String>? by lazy { intent.getStringArrayListExtra("userIds") }

    /**
     * Falls back to 0 when the extra is missing; only the member page receives it.
     */
    private val ccId by lazy { intent.getLongExtra("ccId", 0) }

    /**
     * The same list goes to all three pages, so a disabled ID stays disabled whichever page is
     * shown.
     */
    private val disableUserIds by lazy { intent.getStringArrayListExtra("disableUserIds") }

    override val avatarEnabled: Boolean = true

    // Each page fragment is instantiated through FragmentFactory with its arguments bundle.
    override val fragments: Array<BaseListKtFragment<out Any>> by lazy {
        val contactArgs = bundleOf(
            "searchMode" to true,
            "withSel" to true,
            "disableUserIds" to disableUserIds,
            "userIds" to alreadyUserIds,
            "onlyUser" to true
        )
        val contactFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForContactFragment::class.java.name)
            .getConstructor().newInstance()
        // Points the bundle at the loader that loaded the fragment class, so its contents are read
        // back with that loader.
        contactArgs.classLoader = contactFragment.javaClass.classLoader
        contactFragment.arguments = contactArgs

        // Same as the contact arguments, but without onlyUser and with ccId and withoutMe added.
        val memberArgs = bundleOf(
            "searchMode" to true,
            "withSel" to true,
            "disableUserIds" to disableUserIds,
            "userIds" to alreadyUserIds,
            "ccId" to ccId,
            "withoutMe" to true
        )
        val memberFragment = FragmentFactory.loadFragmentClass(classLoader, CommerceMemberFragment::class.java.name)
            .getConstructor().newInstance()
        memberArgs.classLoader = memberFragment.javaClass.classLoader
        memberFragment.arguments = memberArgs

        // Unlike the other two pages, the remote page gets no searchMode flag.
        val remoteArgs = bundleOf(
            "withSel" to true,
            "disableUserIds" to disableUserIds,
            "userIds" to alreadyUserIds
        )
        val remoteFragment = FragmentFactory.loadFragmentClass(classLoader, PeopleForRemoteFragment::class.java.name)
            .getConstructor().newInstance()
        remoteArgs.classLoader = remoteFragment.javaClass.classLoader
        remoteFragment.arguments = remoteArgs

        // Order must match tabTitleResIds, and index 0 must stay the contact page, because
        // both search paths address fragments[0] directly.
        arrayOf<BaseListKtFragment<out Any>>(
            contactFragment as PeopleForContactFragment,
            memberFragment as CommerceMemberFragment,
            remoteFragment as PeopleForRemoteFragment
        )
    }

    private val tabTitleResIds = intArrayOf(R.string.people_friend, R.string.tab_commerce_member, R.string.tab_platform_user)

    /**
     * One tab is generated per title ID, in the same order as the pages.
     */
    override val extraViews: Array<FragmentTypeTab> by lazy {
        generateFragmentTypeTabs(*tabTitleResIds)
    }

    override fun loadData() {
        toolbar.setRightCustomView(createRightButton(com.syralia.cca.module.people.R.string.message_finish)).setRightTextClickListener {
            // The result is built from the shown page's selection, which holds the picks
            // carried over from the pages shown before it.
            this.finishWithUserResult(userIds = fragments[viewPagerHelper.currentPage].adapterSearchKeys)
        }
        // Hands the incoming selected IDs, possibly null, to the avatar helper that avatarEnabled
        // switches on.
        initAvatarHelper(alreadyUserIds)
    }

    /**
     * The activity keeps no adapter of its own; in pager mode the rows live in the page fragments.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

    override val viewPagerMode: Boolean = true

    /**
     * Index of the page shown before the current one, starting at the contact page. For example,
     * moving from page 0 to page 2 copies page 0's keys into page 2, schedules a keyword search
     * there and sets this to 2.
     */
    private var lastPosition = 0

    // Carry the selection over from the previously shown page, then refresh the shown page.
    override val pageChangeListener: ((Int) -> Unit)? = { position ->
        fragments[position].replaceAdapterData(fragments[lastPosition].adapterSearchKeys?.toMutableList())
        lastPosition = position
        if (position != 0) {
            // Each page copies from the page shown before it, so a selection made on any
            // page is carried along.
            fragments[position].scheduleKeywordSearch()
        } else {
            // Returning to the contact page reruns its real search instead of a keyword search.
            fragments[0].scheduleRealSearch()
        }
    }

    override val searchHint: Int = R.string.search_manager_hint

    /**
     * searchKey is not read here; submitting only schedules a search on the shown page, split the
     * same way as on a page change.
     */
    override fun onSearchSubmit(searchKey: String?) {
        val position = viewPagerHelper.currentPage
        if (position == 0) {
            fragments[0].scheduleRealSearch()
        } else {
            fragments[position].scheduleKeywordSearch()
        }
    }
}
