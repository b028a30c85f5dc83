/*
 * Fills in the hooks a generic feed screen asks for to list EnterCcaApplication items: which
 * view-model class to use, which adapter draws the rows, the text for an empty list and what a tap
 * on a row does.
 */
package com.syralia.cca.module.mine.mvvm.ui.fragment

import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvvm.ui.BaseFeedFragment
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.EnterCcaApplication
import com.syralia.cca.module.mine.mvvm.ui.adapter.EnterCcaApplicationAdapter
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.EnterCcaApplicationViewModel

/**
 * 进入cca申请
 */
class EnterCcaApplicationFragment :
    BaseFeedFragment<EnterCcaApplicationAdapter, EnterCcaApplication, EnterCcaApplicationViewModel>() {

    override fun getViewModelClass(): Class<EnterCcaApplicationViewModel>? =
        EnterCcaApplicationViewModel::class.java

    override fun getEmptyText(): String? {
        // package-qualified so the top-level helper is used instead of Fragment.getString
        return com.syralia.cca.module.base.ext.getResString(R.string.no_appropriate_result)
    }


    override fun createAdapter(): EnterCcaApplicationAdapter {
        return EnterCcaApplicationAdapter()
    }

    /**
     * A tap opens the item's actionUrl through the router; the position is not used.
     */
    override fun onItemClicked(position: Int, data: EnterCcaApplication) {
        RouteNavigator.openWebUrl(data.actionUrl)
    }

    /**
     * Returns null, so no extra request parameter is handed to the base class.
     */
    override fun getRequestParam(): Any? {
        return null
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
