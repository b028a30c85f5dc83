/*
 * Feed screen listing news items through HotNewsListViewModel and HotNewsListAdapter under the
 * hot-news title. It is not single-page, sends no request parameter and gives a null empty text.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.syralia.cca.module.base.mvvm.ui.BaseFeedActivity
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.HotNewsListAdapter
import com.syralia.cca.module.biz.bean.HotNews
import com.syralia.cca.module.biz.viewmodel.HotNewsListViewModel

class HotNewsListActivity : BaseFeedActivity<HotNewsListAdapter, HotNews, HotNewsListViewModel>() {
    override fun setupView(savedInstanceState: Bundle?) {
        binding.toolbar.setTitleRes(R.string.hot_news)
        // Base setup runs after the title has been set.
        super.setupView(savedInstanceState)
    }

    override fun createAdapter(): HotNewsListAdapter {
        return HotNewsListAdapter(this)
    }

    override fun getViewModelClass(): Class<HotNewsListViewModel>? = HotNewsListViewModel::class.java

    /**
     * Taps on news items do nothing here.
     */
    override fun onItemClicked(position: Int, data: HotNews) {
    }

    override fun getEmptyText(): String? = null

    override fun getRequestParam(): Any? = null

    override fun isSinglePage(): Boolean = false
}
