package com.syralia.cca.module.people.ui.activity

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.base.util.finishWithUserResult
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleForGroupMemberFragment
import com.syralia.cca.module.people.viewmodel.GroupViewModel

class SearchGroupMemberActivity :
    BaseListInSearch2KtActivity<Any>() {

    // fromType 1: members are being picked, so the selection avatars and the finish button are shown
    private val isSelectMode by lazy {
        fromType == 1
    }

    private val hintRes by lazy {
        when {
            isCommerce -> R.string.search_commerce_member_hint
            else -> R.string.search_member_hint
        }
    }
    override fun getSearchHint(): Int = hintRes

    private val roomId by lazy {
        intent.getStringExtra("roomId")
    }

    /**
     * Resolved on first use through the view model, so the room must already be loadable by the
     * time the hint or the fragment is built.
     */
    private val isCommerce by lazy {
        getViewModel().getRoomGroup(roomId)?.type == 2
    }

    private val alreadyUserIds: ArrayList<String>? by lazy {
        intent.getStringArrayListExtra("userIds")
    }

    private val fromType: Int by lazy {
        intent.getIntExtra("FROM", 0)
    }

    override fun loadData() {
        // The finish button exists only in select mode and starts hidden. Finishing returns the
        // fragment's adapterSearchKeys as the user ids.
        if (fromType == 1) {
            toolbar.setRightCustomView(createRightButton(R.string.message_finish))
                .setRightTextClickListener {
                    finishWithUserResult(userIds = getFragment().adapterSearchKeys)
                }
                .isRightVisible = false
        }
        // alreadyUserIds may be null when the launcher passed no "userIds" extra.
        initAvatarHelper(alreadyUserIds)
    }

    override fun getAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
        // No adapter is needed here because the member fragment lists the results.
        return null
    }

    override fun onSearchSubmit(key: String?) {
        // The key is ignored because the fragment runs its own search.
        getFragment().scheduleRealSearch()
    }

    override fun isSearchMode(): Boolean {
        return false
    }

    override fun isAvatarEnabled(): Boolean {
        return isSelectMode
    }


    private val memberFragment: PeopleForGroupMemberFragment by lazy {
        // "noMaster" is false only for fromType 3. "withSel" matches isSelectMode.
        val args = bundleOf(
            "roomId" to roomId,
            "userIds" to alreadyUserIds,
            "fromType" to fromType,
            "withSel" to (fromType == 1),
            "searchMode" to true,
            "isCommerce" to isCommerce,
            "noMaster" to (fromType != 3)
        )
        // created through the fragment class loader so the arguments are read with the same loader
        val className = PeopleForGroupMemberFragment::class.java.name
        val fragmentClass = FragmentFactory.loadFragmentClass(classLoader, className)
        val created: Fragment = fragmentClass.getConstructor().newInstance()
        args.classLoader = created.javaClass.classLoader
        created.arguments = args
        created as PeopleForGroupMemberFragment
    }

    override fun getFragment(): PeopleForGroupMemberFragment {
        return memberFragment
    }

    private val groupViewModel by viewModels<GroupViewModel>()

    override fun getViewModel(): GroupViewModel {
        return groupViewModel
    }

}
