/*
 * Shows the members of one commerce entity, identified by ccId, as a paged list whose rows can
 * also be selected. Fragment arguments supply that id, flags for a filter header, selection mode
 * and excluding the current user, plus the initially selected and disabled user ids. loadData
 * wires the optional filter header, empty views, row clicks and two LiveData observers, then seeds
 * the selection. queryData sends the current filter ids and keyword to the activity-scoped
 * CommerceViewModel, whose memberListLive result is passed to listHelper. The selection lives in
 * the adapter's selectedUserIds and is pushed to the activity's avatars whenever the selected
 * count changes.
 */
package com.syralia.cca.module.people.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.activity.updateAvatars
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.view.CommonFilterView
import com.syralia.cca.module.base.view.showDialog
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.CommerceMembersAdapter
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember
import com.syralia.cca.module.people.ui.activity.SearchCommerceMemberActivity
import com.syralia.cca.module.people.viewmodel.CommerceViewModel

class CommerceMemberFragment : BaseListKtFragment<ResponseCommerceMember>() {

    /**
     * ccId defaults to 0 when the argument is absent and is passed to both the position lookup and
     * every member query.
     */
    private val ccId by FragmentArgsUtils.newExtraDelegateWithDefault("ccId", 0L)
    private val hasTypeTab by FragmentArgsUtils.newExtraDelegateWithDefault("hasTypeTab", false)
    private val hasSelector by FragmentArgsUtils.newExtraDelegateWithDefault("withSel", false)
    private val alreadyUserIds by FragmentArgsUtils.newExtraDelegateWithDefault("userIds", arrayListOf<String>())
    private val withoutMe by FragmentArgsUtils.newExtraDelegateWithDefault("withoutMe", false)
    /**
     * This has no default and is handed unchanged to the adapter.
     */
    private val disableUserIds by FragmentArgsUtils.newExtraDelegate<List<String>>("disableUserIds")

    /**
     * Both filter ids use 0 to mean "no filter"; the All tab resets both to 0.
     */
    var selectedTypeId = 0L
    var selectedJobId = 0L

    override val isLoadMoreEnabled: Boolean
        get() = true

    /**
     * Built lazily, so searchMode and the arguments are read on first use rather than when the
     * fragment is constructed.
     */
    override val adapter: CommerceMembersAdapter by lazy {
        CommerceMembersAdapter(searchMode, hasSelector, disableUserIds)
    }

    /**
     * Scoped to the host activity, so the view model and its LiveData are shared with that
     * activity rather than owned by this fragment.
     */
    override val viewModel: CommerceViewModel by activityViewModels()

    override val adapterSearchKeys: List<String>? get() = adapter.selectedUserIds

    override fun loadData() {
        if (hasTypeTab) {

            val header = CommonFilterView(requireContext()).apply {
                currentIsAllItem = {
                    it == getString(R.string.all)
                }

                setClickListener(
                    viewLifecycleOwner,
                    mutableListOf(
                        R.string.check_all to false,
                        R.string.check_vocation to true,
                        R.string.check_job to true
                    )
                ) { position, view ->
                    when (position) {
                        0 -> {
                            // A query runs only if a filter was active, so tapping All while
                            // unfiltered does nothing.
                            if (selectedTypeId != 0L || selectedJobId != 0L) {
                                selectedTypeId = 0L
                                selectedJobId = 0L
                                queryData()
                            }
                        }

                        // The dialog's preselected index is the position of selectedTypeId in the
                        // loaded ids: for ids [5, 7, 9] and selectedTypeId 7 it is 1, for 0 it is
                        // -1 from indexOf, and a null list gives 0.
                        1 -> {
                            // 获取行业数据
                            viewModel.loadProfessionTypes { types ->
                                showDialog(
                                    position,
                                    types?.map { it.id }?.indexOf(selectedTypeId) ?: 0,
                                    view, types,
                                    { peopleType ->
                                        peopleType.name
                                    }) {
                                    // Picking nothing or the current type is ignored; a new type
                                    // requeries while keeping the chosen job filter.
                                    if (it != null && it.id != selectedTypeId) {
                                        selectedTypeId = it.id
                                        queryData()
                                    }
                                }
                            }
                        }

                        // Positions are fetched for ccId on every tap, and the preselected index
                        // follows the same indexOf rule as the type dialog.
                        2 -> {
                            // 获取岗位数据
                            viewModel.queryCommercePositions(ccId) { jobs ->
                                showDialog(
                                    position,
                                    jobs?.map { it.id }?.indexOf(selectedJobId) ?: 0,
                                    view,
                                    jobs,
                                    { peopleType ->
                                        peopleType.name
                                    }) {
                                    if (it != null && it.id != selectedJobId) {
                                        selectedJobId = it.id
                                        queryData()
                                    }
                                }
                            }
                        }
                    }

                }
            }
            listHelper.setFixedHeadView(header)
        }

        // Search mode shows a search prompt before any input and a "no people" view for empty
        // results; otherwise a generic no-data view is used.
        if (searchMode) {
            listHelper.setNoInputWrap(EmptyViewUtil.createEmptyView(context, R.drawable.img_sousou, R.string.search_commerce_user_tip))
            listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))
        } else {
            listHelper.setNoResultView(EmptyViewUtil.createNoDataView(context))
        }

        listHelper.setAdapterListener({ member, _ ->
            val userId = member.userId.toString()
            // The id is compared as a string because getCurrentUserId is compared against
            // member.userId.toString().
            if (userId == AppConfigManager.getInstance().getCurrentUserId()) {
                RouteNavigator.openMyDetail()
            } else {
                RouteNavigator.openOthersDetail(member.userId.toString())
            }
        })


        // Each change in the selected count pushes the whole selectedUserIds list to the
        // activity's avatar strip.
        adapter.selectedCountData.observe(this, Observer {
            requireActivity().updateAvatars(adapter.selectedUserIds)
        })

        viewModel.memberListLive.observe(this, Observer {
            // A code of 0 is success, with noMore marking the last page; any other code reports a
            // failure to listHelper.
            if (it.code == 0) {
                val data = it.data
                listHelper.success(data, isLoadEnd = it.noMore)
            }
            if (it.code != 0) {
                it.code
                listHelper.fail()
            }
            (activity as? SearchCommerceMemberActivity)?.setSelectionEnabled(adapter.itemCount > 0)
        })

        // Seeds the selection from the "userIds" argument, which defaults to an empty list.
        replaceAdapterData(alreadyUserIds)
    }

    override fun queryData(reload: Boolean, loadMore: String?) {
        // Loading state is set before the request so listHelper knows whether the coming result
        // replaces or appends rows.
        listHelper.setLoading(reload)
        viewModel.queryCommerceMembers(ccId, selectedTypeId, selectedJobId, keyword, reload, withoutMe)
    }

    override fun getAdapterSearchKeysForUser(userId: String): MutableList<String> {
        // Deselects the user and redraws, then returns the adapter's own selection list instead of
        // a copy.
        adapter.selectedUserIds.remove(userId)
        adapter.notifyDataSetChanged()
        return adapter.selectedUserIds
    }

    override fun onKeywordChanged(keyword: String?) {
        adapter.searchKeyword = keyword
    }

    override fun replaceAdapterData(list: MutableList<String>?) {
        // A null list becomes a new empty list, clearing the selection before the redraw.
        adapter.selectedUserIds = list ?: arrayListOf()
        adapter.notifyDataSetChanged()
    }

    override fun updateAdapterData(list: MutableList<String>?) {
        // A null list clears the selection, the same as in replaceAdapterData.
        adapter.selectedUserIds = list ?: arrayListOf()
        adapter.notifyDataSetChanged()
    }

}
