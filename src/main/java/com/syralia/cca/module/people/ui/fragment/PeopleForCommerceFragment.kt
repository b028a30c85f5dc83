/*
 * Shows a list of commerce entries loaded through a cursor loader: all entries normally, or
 * matches for the typed keyword in search mode. Two fragment arguments, read lazily, pick the
 * adapter's display options and whether share mode is on. In share mode, tapping a row routes to
 * the entry by its id. Otherwise it opens CommerceMembersActivity. The row's operator button opens
 * a share dialog that passes a card bundle built from the row.
 */
package com.syralia.cca.module.people.ui.fragment

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.constants.LoaderId
import com.syralia.cca.comp.database.loader.CommerceCursorLoaders
import com.syralia.cca.comp.database.utils.PinyinSearchHelper as PyQueryFilter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.message.bean.message.CardMessage
import com.syralia.cca.module.base.bean.share.Share
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.util.FragmentArgsUtils
import com.syralia.cca.module.base.view.ShareDialog
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.PeopleForCommerceAdapter
import com.syralia.cca.module.people.bean.PeopleForCommerce
import com.syralia.cca.module.people.ui.activity.CommerceMembersActivity

/**
 * 同行列表的界面。
 */
class PeopleForCommerceFragment : BaseListKtFragment<PeopleForCommerce>() {

    /**
     * Read from the fragment arguments under "showCount", defaulting to false. It is only passed
     * to the adapter.
     */
    private val hasMemberCount: Boolean
            by FragmentArgsUtils.argument("showCount", false)
    private val isShareCommerce: Boolean
            by FragmentArgsUtils.argument("isShareCommerce", false)

    /**
     * Lazy, so the arguments are read on first use of the adapter, not at construction.
     */
    override val adapter: PeopleForCommerceAdapter by lazy {
        PeopleForCommerceAdapter(hasMemberCount, isShareCommerce)
    }

    /**
     * Computed once on first access, so a later change to searchMode does not update it.
     */
    private val enableSidebar : Boolean by lazy {
        !searchMode && !isShareCommerce
    }

    /**
     * The card carries the entry's avatar, name and id, with the id converted to a String. The
     * card and the name are packed under "cardMessage" and "cardName".
     */
    private fun buildCardBundle(commerce: PeopleForCommerce): Bundle {
        val cardMessage = CardMessage().apply {
            this.avatar = commerce.avatar
            this.id = commerce.id.toString()
            this.type = 3
            this.name = commerce.name
        }
        return bundleOf(
                "cardMessage" to cardMessage,
                "cardName" to commerce.name)
    }

    override fun loadData() {

        // In search mode the list gets a no-input view and a no-result view, and the search helper
        // gets a provider that runs the pinyin search.
        if (searchMode) {
            listHelper.setNoInputWrap(EmptyViewUtil.createEmptyView(context, R.drawable.img_sousou, R.string.search_commerce_tip))
            listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(context))
            realSearchHelper.setBundleProvider { isFirst, keywords ->
                PyQueryFilter.getInstance().search(8, isFirst, keywords)
            }
        } else {
            listHelper.setNoResultView(EmptyViewUtil.createNoDataView(context))
        }

        adapter.itemClickListener = { pfc, _, _ ->
            if (isShareCommerce) {
                // 分享商会
                RouteNavigator.openSubChamberOfCommerce(pfc.id)
            } else {
                // 进入商会成员界面
                startActivity(Intent(context, CommerceMembersActivity::class.java).apply {
                    putExtra("NAME", pfc.name)
                    putExtra("ccId", pfc.id)
                    putExtra("isManager", pfc.isManager)
                })
            }
        }

        // Only clicks on the operator view are handled; clicks on any other child view do nothing.
        adapter.childClickListener = { pfc: PeopleForCommerce, view: View, _: Int ->
            when (view.id) {
                R.id.operator -> {
                    val shareDialog = ShareDialog(requireActivity(), R.style.Base_Shard_Dialog)
                    shareDialog.setFriendListener {
                        RouteNavigator.openSelectRecently(Bundle.EMPTY, buildCardBundle(pfc))
                    }
                    shareDialog.setShare(Share())
                    shareDialog.show()
                }
            }
        }

        // The first lambda builds the cursor: either a search by the key's SQL keys or all
        // entries. The second lambda collects each row's sort key.
        listHelper.initCursor(LoaderId.LOADER_COMMERCE, { bundle: Bundle? ->
            if (searchMode) {
                // If the bundle is null or has no "searchKey", a fixed literal key is searched
                // instead.
                val searchKey = bundle?.getParcelable<SearchKey>("searchKey")
                        ?: SearchKey("@@&&@@&&@@&&@@&&@@")
                return@initCursor CommerceCursorLoaders.searchCommerces(requireContext(), searchKey.sqlRexKeys)
            } else {
                return@initCursor CommerceCursorLoaders.loadAllCommerces(requireContext())
            }
        }, { cursor: Cursor ->
            keywords = ArrayList()
            while (cursor.moveToNext()) {
                val sortKey = cursor.getString(cursor.getColumnIndex(CommerceCursorLoaders.commerceSortKeyColumn))
                keywords!!.add(sortKey)
            }
        }) {
            // After loading in search mode, an empty keyword sets the page status to 0.
            if (searchMode) {
                if (keyword.isNullOrEmpty()) {
                    listHelper.changePageStatus(0)
                }
            }
        }
    }


    /**
     * Both parameters are ignored; each query just reloads the cursor through listHelper.
     */
    override fun queryData(isFirst: Boolean, keywords: String?) {
        listHelper.reloadCursor(this)
    }

    override fun onSearchKeyChanged(key: SearchKey?) {
        adapter.searchKey = key
    }

    /**
     * Called on every resume, including returns from the members screen.
     */
    override fun onResume() {
        super.onResume()
        AgencyWorkerRouter.stopPeopleWork()
    }

    /**
     * The empty view is turned off whenever search mode or share mode is on.
     */
    override val isEmptyViewEnabled: Boolean
        get() = enableSidebar
}
