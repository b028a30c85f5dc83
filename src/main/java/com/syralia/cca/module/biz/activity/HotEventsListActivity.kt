/*
 * Feed screen of event items, loaded through HotEventListViewModel and shown by
 * HotEventListAdapter. It sends no request parameter and is not single-page. A nonzero "CCID"
 * extra switches the title to the chamber version and is passed to the adapter. Tapping an item
 * opens its actionUrl as a web page.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvvm.ui.BaseFeedActivity
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.HotEventListAdapter
import com.syralia.cca.module.biz.bean.HotEvents
import com.syralia.cca.module.biz.viewmodel.HotEventListViewModel

@Route(path = "/Biz/HotEventListActivity")
class HotEventsListActivity : BaseFeedActivity<HotEventListAdapter, HotEvents, HotEventListViewModel>() {

    /**
     * Read from the "CCID" key, which differs from the "ccaId" key used by the management screen.
     * A value of 0, also given when the extra is absent, selects the general hot-events title.
     */
    private val ccaId: Long by lazy {
        intent.getLongExtra("CCID", 0L)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        binding.toolbar.setTitleRes(if (ccaId != 0L) R.string.chamber_event else R.string.hot_events)
        // The title is set before the base setup runs.
        super.setupView(savedInstanceState)
    }

    override fun createAdapter(): HotEventListAdapter {
        return HotEventListAdapter(this, ccaId)
    }

    /**
     * Items whose actionUrl is null do nothing when tapped.
     */
    override fun onItemClicked(position: Int, data: HotEvents) {
        data.actionUrl?.let {
            RouteNavigator.openWebUrl(it)
        }
    }

    override fun getEmptyText(): String? = null

    override fun getRequestParam(): Any? = null

    override fun isSinglePage(): Boolean = false

    override fun getViewModelClass(): Class<HotEventListViewModel>? = HotEventListViewModel::class.java
}
