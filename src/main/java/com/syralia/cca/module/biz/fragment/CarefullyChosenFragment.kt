/*
 * Sets up a BaseChamberOfCommerceFragment screen backed by CarefullyChosenViewModel, with a header
 * shown and pull-to-refresh turned off. Items are observed once the base view is created, and the
 * "more" clicks of types three, five and seven open the hot event list, the news list, or the main
 * screen at indexes 0 and 1.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.biz.activity.NewsListActivity
import com.syralia.cca.module.biz.viewmodel.CarefullyChosenViewModel

/**
 * 精挑细选
 */
internal class CarefullyChosenFragment : BaseChamberOfCommerceFragment<CarefullyChosenViewModel>() {


    override fun isHeaderEnabled(): Boolean = true

    override fun getViewModelClass(): Class<CarefullyChosenViewModel> =
        CarefullyChosenViewModel::class.java


    override fun onCreateView2(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onCreateView2(inflater, container, savedInstanceState)
        // Runs after the base setup so the views it fills already exist.
        observeItems()
    }

    override fun onMoreTypeThreeClick() {
        // 0L is passed as the list's ID argument, as it is for the news list below.
        RouteNavigator.openHotEventList(0L)
    }

    override fun onMoreTypeFiveClick() {
        super.onMoreTypeFiveClick()
        NewsListActivity.start(requireContext(), 0L)
    }

    override fun onMoreTypeSevenClick() {
        super.onMoreTypeSevenClick()
        RouteNavigator.openMainWithIndexes(0, 1)
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
