/*
 * Searches the members of one room by hosting a PeopleForGroupMemberFragment, which does the
 * listing and searching itself; this activity has no list adapter of its own. The roomId extra is
 * used to look up the room group through GroupViewModel, and the result picks both the search hint
 * and the isCommerce argument handed to the fragment. The FROM extra (fromType) chooses what the
 * fragment is told in its arguments, and when it is 1 it adds a finish button that returns the
 * fragment's chosen keys. Every intent extra is read lazily, on first use.
 */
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
    override val searchHint: Int get() = hintRes

    private val roomId by lazy {
        intent.getStringExtra("roomId")
    }

    private val isCommerce by lazy {
        // A missing room group makes this false, so the plain member hint is used.
        viewModel.getRoomGroup(roomId)?.type == 2
    }

    private val alreadyUserIds: ArrayList<String>? by lazy {
        intent.getStringArrayListExtra("userIds")
    }

    private val fromType: Int by lazy {
        intent.getIntExtra("FROM", 0)
    }

    override fun loadData() {
        if (fromType == 1) {
            // The finish button starts disabled.
            toolbar.setRightCustomView(createRightButton(R.string.message_finish))
                .setRightTextClickListener {
                    // The fragment's adapterSearchKeys are returned as the picked user ids.
                    finishWithUserResult(userIds = fragment.adapterSearchKeys)
                }
                .setRightEnabled(false)
        }
        // These are the ids passed in by the caller and may be null when the extra is absent.
        initAvatarHelper(alreadyUserIds)
    }

    /**
     * There is no adapter here because the hosted fragment shows the results.
     */
    override val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
        get() = null

    override fun onSearchSubmit(key: String?) {
        // The typed key is ignored; the fragment runs the search itself.
        fragment.scheduleRealSearch()
    }

    override val searchMode: Boolean
        get() = false

    override val avatarEnabled: Boolean
        get() = isSelectMode


    private val memberFragment: PeopleForGroupMemberFragment by lazy {
        // With fromType 1, withSel is true and noMaster is true; with fromType 3, withSel is false
        // and noMaster is false; any other value gives withSel false and noMaster true.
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
        // The bundle uses the fragment's class loader before it is attached, so its values are
        // read with that loader.
        args.classLoader = created.javaClass.classLoader
        created.arguments = args
        created as PeopleForGroupMemberFragment
    }

    override val fragment: PeopleForGroupMemberFragment
        get() = memberFragment

    private val groupViewModel by viewModels<GroupViewModel>()

    override val viewModel: GroupViewModel
        get() = groupViewModel

}
