/*
 * Builds the chamber-of-commerce home feed. loadData calls the four fetch hooks in order inside
 * viewModelScope. It appends each successful result as typed MultiLayoutItem rows to one shared
 * list and reposts that list through the returned LiveData as each result is handled. The fetch
 * hooks and loadBanners are open defaults for subclasses, and the opportunity rows are mirrored
 * into businessItems for callers.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.biz.api.*
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.base.bean.Banner
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.HeaderVo
import com.syralia.cca.module.biz.bean.HotEventVO
import com.syralia.cca.module.biz.bean.HotNewsVO
import com.syralia.cca.module.biz.bean.MultiLayoutItem
import com.syralia.cca.module.biz.bean.ShortcutsVO
import kotlinx.coroutines.launch

/**
 * 商会 ViewModel
 */
abstract class BaseChamberOfCommerceViewModel : BusinessViewModel() {

    /**
     * 正在显示的商机列表
     */
    private val businessItems = mutableListOf<BusinessVO>()

    /**
     * 获取正在显示的商机列表
     */
    fun getBusinessItems() = businessItems

    /**
     * Rebuilds the cache from the rows, keeping only each row's non-null data; a null list leaves
     * it empty, e.g. three rows with one null data give two cached items.
     */
    protected fun replaceBusinessItems(list: List<MultiLayoutItem<BusinessVO>>?) {
        businessItems.clear()
        list?.forEach {
            it.data?.let { businessVo ->  businessItems.add(businessVo) }
        }
    }

    /**
     * Rows follow request order: shortcuts, hot events, hot news, opportunities. A non-zero code
     * adds no rows but still reposts the list so far, while a null result is skipped entirely.
     */
    open fun loadData(): LiveData<List<MultiLayoutItem<*>>> {
        val liveData: MutableLiveData<List<MultiLayoutItem<*>>> = MutableLiveData()

        viewModelScope.launch {
            val shortcutsResult = requestApi({
                fetchShortcuts()
            }, false)

            val hotEventResult = requestApi({
                fetchHotEvents()
            }, false)

            val hotNewsResult = requestApi({
                fetchHotNews()
            }, false)

            val bizOppsResult = requestApi({
                fetchBizOpps()
            }, false)

            // 列表项类型: 1 快捷入口, 3/4 热门活动, 5/6 热门文章, 7/8 商机
            var list: MutableList<MultiLayoutItem<*>> = mutableListOf()

            // Shortcuts become one type-1 row holding the whole data list, added even when that
            // data is null or empty.
            shortcutsResult?.let {
                if (it.code == 0) {
                    list.add(MultiLayoutItem(1, it.data))
                    liveData.value = list
                } else {
                    (it.code)
                    liveData.value = list
                }
            }

            hotEventResult?.let {
                if (it.code == 0) {
                    // A header is added only when there is at least one event, and the whole event
                    // list goes into a single type-4 row.
                    it.data?.run {
                        if (isNotEmpty()) {
                            list.add(MultiLayoutItem(3, HeaderVo(ResourceUtils.getString(R.string.hot_event))))
                            list.add(MultiLayoutItem(4, this))
                        }
                    }
                    liveData.value = list
                } else {
                    (it.code)
                    liveData.value = list
                }
            }

            hotNewsResult?.let {
                if (it.code == 0) {
                    // Unlike events, each news item gets its own type-6 row under one type-5
                    // header; null data posts nothing here.
                    val newsList = it.data?.map { newsVo ->
                        MultiLayoutItem(6, newsVo)
                    }?.toList()

                    newsList?.apply {
                        if (isNotEmpty()) {
                            list.add(MultiLayoutItem(5, HeaderVo(ResourceUtils.getString(R.string.hot_article))))
                            list.addAll(this)
                        }
                        liveData.value = list
                    }

                } else {
                    (it.code)
                    liveData.value = list
                }
            }

            bizOppsResult?.let {
                if (it.code == 0) {
                    val bizList = it.data?.map { businessVO ->
                        MultiLayoutItem(8, businessVO)
                    }?.toList()
                    bizList?.apply {
                        if (isNotEmpty()) {
                            list.add(MultiLayoutItem(7, HeaderVo(ResourceUtils.getString(R.string.vip_opportunities))))
                            list.addAll(this)
                        }
                        // The cache is replaced even for an empty list, so an empty successful
                        // response clears previously cached opportunities.
                        liveData.value = list
                        //开始缓存
                        replaceBusinessItems(bizList)
                    }
                } else {
                    (it.code)
                    liveData.value = list
                }
            }
        }

        return liveData
    }

    /**
     * The default yields LiveData already holding an empty list.
     */
    open fun loadBanners(): LiveData<List<Banner>> {
        val list = mutableListOf<Banner>()

        return MutableLiveData<List<Banner>>().apply {
            value = list
        }
    }

    /**
     * The default hooks make no request and just return a new QueryResult; subclasses override the
     * ones their page uses.
     */
    open suspend fun fetchHotEvents() : QueryResult<List<HotEventVO>> {
        return QueryResult()
    }

    open suspend fun fetchHotNews() : QueryResult<List<HotNewsVO>> {
        return QueryResult()
    }

    open suspend fun fetchShortcuts() : QueryResult<List<ShortcutsVO<String>>> {
        return QueryResult()
    }

    open suspend fun fetchBizOpps() : QueryResult<List<BusinessVO>> {
        return QueryResult()
    }
}
