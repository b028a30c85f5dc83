/*
 * Stateless singleton item-click handler for BaseQuickAdapter. It ignores the adapter, view and
 * position, so every item opens the same my-enterprise route.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.cca.comp.router.navigation.RouteNavigator

internal object ItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        RouteNavigator.openMyEnterprise()
    }
}
