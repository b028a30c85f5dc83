/*
 * Builds the home page of one chamber of commerce as a list of layout items, using a chamber id
 * and a sub-chamber flag read from saved state. loadData gathers five remote results inside
 * viewModelScope. It then appends sections to one shared list in a fixed order: shortcuts,
 * announcement, events, news, business. The chamber info is kept in cocInfo, which loadBanners
 * reads, so a banner only shows once loadData has stored that info. loadCommerce lists the stored
 * chambers with the current user's chamber first, and takes the first one's id when no chamber id
 * was given.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.biz.api.*
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.syralia.cca.comp.base.bean.Banner
import com.syralia.cca.comp.base.util.rs
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Commerce
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.activity.SubChamberOfCommerceActivity
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.CcaAnnouncement
import com.syralia.cca.module.biz.bean.CocInfo
import com.syralia.cca.module.biz.bean.HeaderVo
import com.syralia.cca.module.biz.bean.HotEventWrapperVO
import com.syralia.cca.module.biz.bean.HotNewsWrapperVO
import com.syralia.cca.module.biz.bean.MultiLayoutItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChamberOfCommerceViewModel(
        savedStateHandle: SavedStateHandle
) : BaseChamberOfCommerceViewModel() {

    /**
     * Null means no chamber is known yet. loadData then publishes an empty list, and loadCommerce
     * may fill this in later.
     */
    private var ccId: Long? = null
    private var subCommerce = false

    private val cocInfo = MutableLiveData<CocInfo>()

    init {
        // If no Long is stored under this key, ccId stays null.
        ccId = savedStateHandle.get<Long>("CCID")
        subCommerce = savedStateHandle.get<Boolean>("SUB_COMMERCE") ?: false
    }

    /**
     * Its items become type-8 rows in loadData, which also hands them to replaceBusinessItems.
     */
    override suspend fun fetchBizOpps(): QueryResult<List<BusinessVO>> = CcaApiHolder.getApi().getCcBusinessMainPage(ccId)

    override fun loadData(): LiveData<List<MultiLayoutItem<*>>> {
        val result = MutableLiveData<List<MultiLayoutItem<*>>>()

        // With no id, an empty list is published at once and no request is made.
        if (ccId == null) {
            result.value = ArrayList()
            return result
        }

        // Requests run one after another; the list is published after each section
        viewModelScope.launch {
            // All five results are collected before any section is built, so nothing shows until
            // the last call returns.
            val infoResult = requestApi({ fetchCocInfo() }, false)
            val eventResult = requestApi({ fetchHotEvents2() }, false)
            val announceResult = requestApi({ fetchAnnouncement() }, false)
            val newsResult = requestApi({ fetchHotNews2() }, false)
            val bizResult = requestApi({ fetchBizOpps() }, false)

            // result is given this same list object each time, so a later section extends what
            // earlier observers already received.
            val list: MutableList<MultiLayoutItem<*>> = ArrayList()

            // Item types used here: 1 shortcuts, 2 announcement, 3 event header, 4 events, 5 news
            // header, 6 one news item, 7 business header, 8 one business item.
            if (infoResult.code == 0) {
                val data = infoResult.data
                cocInfo.value = data

                // cocInfo is updated even when the shortcut section is left out because its list
                // is null or empty.
                if (!data?.shortcutFunctionList.isNullOrEmpty()) {
                    list.add(MultiLayoutItem(1, data?.shortcutFunctionList))
                    result.value = list
                }
            } else {
                result.value = list
            }

            // The announcement is placed before the events, although the events were requested
            // first.
            if (announceResult.code == 0) {
                val data = announceResult.data
                data?.list?.let {
                    list.add(MultiLayoutItem(2, it))
                    result.value = list
                }
            } else {
                result.value = list
            }

            if (eventResult.code == 0) {
                val data = eventResult.data

                // The event header is added whenever the call succeeds, even if data is null; item
                // 4 may then hold null.
                list.add(MultiLayoutItem(3, HeaderVo(R.string.chamber_event.rs, data?.hasCCActivity, R.string.no_events.rs)))

                list.add(MultiLayoutItem(4, data?.mainPageActivityRespList))
                result.value = list
            } else {
                result.value = list
            }

            if (newsResult.code == 0) {
                newsResult.data?.let {
                    // Each news entry becomes its own type-6 row. An empty news list still adds
                    // the type-5 header.
                    it.mainPageNewsRespList?.map { m ->
                        MultiLayoutItem(6, m)
                    }?.toList()?.let { itList ->
                        list.add(MultiLayoutItem(5, HeaderVo(R.string.business_article.rs, it.hasCCNews, R.string.no_news.rs)))
                        list.addAll(itList)
                        result.value = list
                    }
                }
            } else {
                // Only a failed news request shows a toast, and only while
                // SubChamberOfCommerceActivity is the top activity.
                result.value = list
                BaseApplication.getTopActivity()?.let { activity ->
                    if (activity is SubChamberOfCommerceActivity) {
                        ToastUtils.showToast(R.string.base_network_error)
                    }
                }
            }

            if (bizResult.code == 0) {
                bizResult.data?.map {
                    MultiLayoutItem(8, it)
                }
                        ?.toList()
                        ?.let { itList ->
                            list.add(MultiLayoutItem(7, HeaderVo(R.string.vip_opportunities.rs)))
                            list.addAll(itList)
                            result.value = list
                            // Only the type-8 items are passed on, without the header.
                            replaceBusinessItems(itList)
                        }
            } else {
                result.value = list
            }
        }

        return result
    }

    override fun loadBanners(): LiveData<List<Banner>> {
        val result = MutableLiveData<List<Banner>>()
        // This reads cocInfo once. If loadData has not stored info yet, the banner image is null.
        result.value = arrayListOf(
                Banner(0, cocInfo.value?.banner, 0, "")
        )
        return result
    }

    private suspend fun fetchCocInfo(): QueryResult<CocInfo> = CcaApiHolder.getApi().getMainPageInfo(ccId)

    private suspend fun fetchHotNews2(): QueryResult<HotNewsWrapperVO> = CcaApiHolder.getApi().getNewsMainPage(ccId)

    private suspend fun fetchHotEvents2(): QueryResult<HotEventWrapperVO> = CcaApiHolder.getApi().getActivityMainPage(ccId)

    suspend fun fetchAnnouncement(): QueryResult<ResponseFeed<CcaAnnouncement>> {
        val json = JsonObject()
        json.addProperty("ccId", ccId)
        // The body is {"ccId": id, "limit": 1}, so at most one announcement is asked for.
        json.addProperty("limit", 1)
        return CcaApiHolder.getApi().fetchAnnouncements(RequestBodyFactory.jsonBody(json.toString()))
    }

    fun getCcId(): Long? = ccId

    fun setCcId(ccId: Long?) {
        this.ccId = ccId
    }

    /**
     * Returns the mutable holder itself, so callers can also post values into it.
     */
    fun getCocInfo(): MutableLiveData<CocInfo> = cocInfo

    fun isSubCommerce(): Boolean = subCommerce

    fun setSubCommerce(subCommerce: Boolean) {
        this.subCommerce = subCommerce
    }

    fun loadCommerce(): LiveData<List<Commerce>> {
        val commerce = MutableLiveData<List<Commerce>>()
        viewModelScope.launch {
            // The DAO is read off the main thread; a null result becomes an empty list.
            val data = withContext(Dispatchers.IO) {
                (AppDatabase.getCommerceDao().loadAll() ?: ArrayList()).toMutableList()
            }
            if (data.isNotEmpty()) {
                val self = AppDatabase.getUserRepo().getUser(AppConfigManager.getInstance().getCurrentUserId())
                // The current user's own chamber goes first
                data.firstOrNull {
                    it.id == self?.ccaId
                }?.also {
                    data.remove(it)
                    data.add(0, it)
                }
                // Only fills an unset id, using the first entry after reordering, which is the
                // user's own chamber when one was found.
                if (ccId == null) {
                    ccId = data[0].id
                }
            }
            commerce.value = data
        }

        return commerce
    }

    /**
     * The id is passed as a String, unchanged, and the request's result is not used here.
     */
    fun updateSettingCommerce(ccId: String?) {
        viewModelScope.launch {
            requestApi({
                CcaApiHolder.getApi().updateCommerceSetting(ccId)
            })
        }
    }
}
