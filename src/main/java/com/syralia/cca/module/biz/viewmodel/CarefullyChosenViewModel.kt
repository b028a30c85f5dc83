package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.base.bean.Banner
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.HotEventVO
import com.syralia.cca.module.biz.bean.HotNewsVO
import com.syralia.cca.module.biz.bean.ShortcutsVO
import kotlinx.coroutines.launch

class CarefullyChosenViewModel : BaseChamberOfCommerceViewModel() {

  override suspend fun fetchHotEvents(): QueryResult<List<HotEventVO>> {
    return CcaApiHolder.api.getPopularActivities()
  }

  override suspend fun fetchHotNews(): QueryResult<List<HotNewsVO>> {
    return CcaApiHolder.api.getPopularNews()
  }

  override suspend fun fetchShortcuts(): QueryResult<List<ShortcutsVO<String>>> {
    return CcaApiHolder.api.getShortcuts()
  }

  /**
   * The LiveData is returned at once and filled later; it stays unset when the response code is
   * not 0.
   */
  override fun queryBanner(): LiveData<List<Banner>> {
    val data = MutableLiveData<List<Banner>>()

    viewModelScope.launch {
      val bannerList = requestApi({
        CcaApiHolder.api.getBanners(1, 1)
      }, false)
      if (bannerList.code == 0) {
        data.value = bannerList.data
      }
    }
    return data
  }

  override suspend fun fetchBizOpps(): QueryResult<List<BusinessVO>> {
    // Asks for 3 recommended businesses.
    return CcaApiHolder.api.listRecommendedBusinesses(3)
  }
}
