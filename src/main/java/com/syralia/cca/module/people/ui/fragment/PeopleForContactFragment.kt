/*
 * A contact list fragment that reads rows through a cursor loader and runs either as a plain list
 * or as a search list, with optional multi-selection. loadData sets everything up in order: an
 * optional filter header, the empty and no-result views, the click handler, and the loader query
 * and result callbacks. The filter header writes the ids "vocationId" and "commerceId" into
 * queryArgs, and every choice reloads the cursor with that same bundle. The query callback picks
 * one ContactQueries call from the fragment arguments. queryData and onSearchKeyChanged feed later
 * searches back into the loader and the adapter.
 */
package com.syralia.cca.module.people.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.FriendType
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.ContactQueries
import com.syralia.cca.comp.database.utils.PinyinSearchHelper as PyQueryFilter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.updateAvatars
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.util.startConversation
import com.syralia.cca.module.base.view.CommonFilterView
import com.syralia.cca.module.base.view.showDialog
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleForContactAdapter
import com.syralia.cca.module.people.bean.PeopleForContact
import com.syralia.cca.module.people.ui.activity.SearchContactActivity
import com.syralia.cca.module.people.ui.activity.SelectContactActivity
import com.syralia.cca.module.people.viewmodel.PeopleViewModel

class PeopleForContactFragment : BaseListKtFragment<PeopleForContact>() {

    private val hasSelector: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("withSel", false)
    private val hasTypeTab: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("hasTypeTab", false)
    private val filterUser: String? by FragmentArgsUtils.newExtraDelegate("filterUserId")
    private val disableUserIds: List<String>? by FragmentArgsUtils.newExtraDelegate("disableUserIds")
    private val filterGroup: String? by FragmentArgsUtils.newExtraDelegate("filterRoomId")
    /**
     * Falls back to -1 when no "count" argument is given, and is passed to the adapter unchanged.
     */
    private val maxCount: Int by FragmentArgsUtils.newExtraDelegateWithDefault("count", -1)
    private val alreadyUserIds: List<String>? by FragmentArgsUtils.newExtraDelegate("userIds")
    private val onlyUser: Boolean by FragmentArgsUtils.newExtraDelegateWithDefault("onlyUser", false)

    /**
     * Scoped to the host activity, so every fragment of that activity shares one PeopleViewModel
     * instance.
     */
    override val viewModel: PeopleViewModel by activityViewModels()

    override val adapter: PeopleForContactAdapter
            by lazy { PeopleForContactAdapter(hasSelector, maxCount, disableUserIds?.toMutableList()) }

    /**
     * Being lazy, this is worked out once, on first access, from the searchMode value at that
     * moment.
     */
    override val isEmptyViewEnabled: Boolean
            by lazy { !searchMode }

    /**
     * A mutable bundle reused across reloads. While it is empty, getLong returns 0 for both filter
     * ids.
     */
    private var queryArgs: Bundle = bundleOf()

    override fun loadData() {
        if (hasTypeTab) {

            val view = CommonFilterView(requireContext()).apply {
                // A tab counts as the "all" item only when its text equals R.string.all.
                currentIsAllItem = { it == getString(R.string.all) }
                setClickListener(
                    this@PeopleForContactFragment,
                    mutableListOf(
                        R.string.check_all to false,
                        R.string.check_vocation to true)
                ) { position, textView ->
                    when (position) {
                        // Resetting both ids to 0 makes queryContacts receive 0 for each filter.
                        0 -> {
                            queryArgs.putLong("vocationId", 0)
                            queryArgs.putLong("commerceId", 0)
                            listHelper.reloadCursor(this@PeopleForContactFragment, queryArgs)
                        }
                        // The dialog's start index is the position of the current vocationId among
                        // the loaded ids. indexOf gives -1 when the id is absent, for example the
                        // initial 0. Only a null list yields 0.
                        1 -> viewModel.loadProfessionTypes { List ->
                            val index = List?.let { it.map { type -> type.id }
                            }?.indexOf(queryArgs.getLong("vocationId")) ?: 0
                            showDialog(position, index, textView, List, { it.name }, { item ->
                                if (item != null) {
                                    queryArgs.putLong("vocationId", item.id)
                                    listHelper.reloadCursor(this@PeopleForContactFragment, queryArgs)
                                }
                            })
                        }
                        2 -> viewModel.queryLocalCommercePositions { List ->
                            val index = List?.let {
                                it.map { type -> type.id }
                            }?.indexOf(queryArgs.getLong("commerceId")) ?: 0
                            showDialog(position, index, textView, List, { it.name }, { item ->
                                if (item != null) {
                                    queryArgs.putLong("commerceId", item.id)
                                    listHelper.reloadCursor(this@PeopleForContactFragment, queryArgs)
                                }
                            })
                        }
                    }

                }
            }

            // The filter header stays fixed above the list instead of scrolling with the rows.
            listHelper.setFixedHeadView(view)
        }

        //当处于搜索模式的时候
        if (searchMode) {
            listHelper.setNoInputWrap(EmptyViewUtil.createEmptyView(context, R.drawable.img_sousou, R.string.search_people_tip))
            listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))

            // In search mode the loader bundles come from the pinyin search helper, built from the
            // first-query flag and the keywords.
            realSearchHelper.setBundleProvider { isFirst, keywords ->
                PyQueryFilter.getInstance().search(1, isFirst, keywords)
            }

        } else {
            listHelper.setNoResultView(EmptyViewUtil.createNoDataView(context))
        }


        // The checks run in order. In selector mode a click only pushes the selected keys to the
        // activity's avatar display and opens nothing.
        adapter.itemClickListener = { entity: PeopleForContact, view: View, position: Int ->
            if (hasSelector) {
                requireActivity().updateAvatars(adapter.selectedKeys)
            } else if (requireActivity() is SearchContactActivity) {
                requireActivity().startConversation(entity.userId,
                        nickName = entity.nickName, avatar = entity.avatar)
            } else if (requireActivity() is SelectContactActivity && !hasSelector) {
                requireActivity().startConversation(entity.userId,
                        nickName = entity.nickName, avatar = entity.avatar)
            } else {
                // Entries whose userType is at least FriendType.ISUSER open a room conversation.
                // Lower types open the person's detail page.
                if (entity.userType >= FriendType.ISUSER) {
                    RouteNavigator.openRoomConversation(entity.userId)
                } else {
                    RouteNavigator.openOthersDetail(entity.userId)
                }
            }
        }

        // filterUser takes precedence over filterGroup. If both are set, only the user exclusion
        // query runs.
        listHelper.initCursor(LoaderId.LOADER_CONTACT,
                { bundle ->
                    val userId = filterUser
                    val roomId = filterGroup
                    // In search mode the key comes from the loader bundle under "searchKey".
                    // Without one, the sentinel key is used.
                    if (searchMode) {
                        // Falls back to a key that is not expected to match anything
                        val searchKey = bundle?.getParcelable<SearchKey>("searchKey") ?: SearchKey("@@&&@@&&@@&&@@&&@@")
                        when {
                            userId != null -> ContactQueries.queryContactsExcludingUser(requireContext(), userId, searchKey.sqlRexKeys, onlyUser)
                            roomId != null -> ContactQueries.queryNonGroupMembers(requireContext(), roomId, searchKey.sqlRexKeys,onlyUser)
                            else -> ContactQueries.searchContacts(requireContext(), searchKey.sqlRexKeys, filterByType = onlyUser)
                        }
                    } else {
                        when {
                            // Outside search mode, the user and room filters ignore the vocation
                            // and commerce ids completely.
                            userId != null ->ContactQueries.queryContactsExcludingUser(requireContext(), userId, filterByType = onlyUser)
                            roomId != null -> ContactQueries.queryNonGroupMembers(requireContext(), roomId, filterByType = onlyUser)
                            else -> {
                               // With a null bundle both ids become 0, the same as the "all"
                               // reset.
                               ContactQueries.queryContacts(requireContext(), bundle?.getLong("vocationId") ?:0,bundle?.getLong("commerceId") ?:0,onlyUser)
                            }
                        }
                    }
                }, { data ->
            keywords = arrayListOf()
            // The keywords list is rebuilt from scratch on every load, holding one sort-key value
            // per cursor row in cursor order.
            while (data.moveToNext()) {
                keywords!!.add(data.getString(data.getColumnIndex(ContactQueries.sortKeyColumn)))
            }
        }
        ) { state ->
            if (searchMode) {
                if (keyword.isNullOrEmpty()) {
                    // While searching with an empty or null keyword, the page is forced into
                    // status 0 whatever the load state was.
                    listHelper.changePageStatus(0)
                }
            }
        }

        // The user ids passed in as the "userIds" argument become the adapter's starting data.
        replaceAdapterData(alreadyUserIds?.toMutableList())
    }


    override fun queryData(isFirst: Boolean, keyword: String?) {
        // Both parameters are ignored. The loader is simply rerun, and any search input reaches it
        // through the bundle provider.
        listHelper.reloadCursor(this)
    }

    override fun onSearchKeyChanged(key: SearchKey?) {
        // The key only goes to the adapter here. The query reads its own key from the loader
        // bundle.
        adapter.searchKey = key
    }

}
