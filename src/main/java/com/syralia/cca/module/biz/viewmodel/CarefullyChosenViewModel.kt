/*
 * Supplies the data for the featured section by answering the base view model's fetch hooks with
 * CcaApiHolder requests for popular activities, popular news, shortcuts, banners and recommended
 * businesses. The suspend hooks return the raw QueryResult to the base class, while banners are
 * loaded separately into LiveData.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.biz.api.*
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
    return CcaApiHolder.getApi().getPopularActivities()
  }

  override suspend fun fetchHotNews(): QueryResult<List<HotNewsVO>> {
    return CcaApiHolder.getApi().getPopularNews()
  }

  override suspend fun fetchShortcuts(): QueryResult<List<ShortcutsVO<String>>> {
    return CcaApiHolder.getApi().getShortcuts()
  }

  /**
   * Returns the LiveData at once and fills it later from a coroutine in viewModelScope; it
   * receives a value only when the response code is 0, otherwise it never emits.
   */
  override fun loadBanners(): LiveData<List<Banner>> {
    val data = MutableLiveData<List<Banner>>()

    viewModelScope.launch {
      val bannerList = requestApi({
        CcaApiHolder.getApi().getBanners(1, 1)
      }, false)
      if (bannerList.code == 0) {
        data.value = bannerList.data
      }
    }
    return data
  }

  override suspend fun fetchBizOpps(): QueryResult<List<BusinessVO>> {
    return CcaApiHolder.getApi().listRecommendedBusinesses(3)
  }
}
