/*
 * Shows a feed of CcaApplication items by plugging an adapter, a view model class and an
 * empty-state text into BaseFeedFragment. Tapping an item opens that item's web address.
 */
package com.syralia.cca.module.mine.mvvm.ui.fragment

import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvvm.ui.BaseFeedFragment
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.CcaApplication
import com.syralia.cca.module.mine.mvvm.ui.adapter.CcaApplicationAdapter
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.CcaApplicationViewModel

class CcaApplicationFragment: BaseFeedFragment<CcaApplicationAdapter, CcaApplication, CcaApplicationViewModel>() {
    override fun getViewModelClass(): Class<CcaApplicationViewModel>? {
        return CcaApplicationViewModel::class.java
    }

    /**
     * The base feed is expected to show this text when the list has no items.
     */
    override fun getEmptyText(): String? {
        // qualified so the module's helper is called rather than Fragment.getString
        return com.syralia.cca.module.base.ext.getResString(R.string.no_appropriate_result)
    }

    override fun createAdapter(): CcaApplicationAdapter {
        return CcaApplicationAdapter()
    }

    /**
     * The tapped row's actionUrl goes to RouteNavigator.openWebUrl unchanged, so whatever the
     * server put there decides the page that opens.
     */
    override fun onItemClicked(position: Int, data: CcaApplication) {
        RouteNavigator.openWebUrl(data.actionUrl)
    }
    /**
     * A null parameter means the view model's request gets no extra filter or argument from this
     * screen.
     */
    override fun getRequestParam(): Any? {
        return null
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
