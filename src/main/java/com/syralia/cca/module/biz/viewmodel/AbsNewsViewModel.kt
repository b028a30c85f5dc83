/*
 * Abstract base for view models that load news into LiveData, exposing the paging offset and tag
 * results that subclasses fill.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.biz.bean.News

abstract class AbsNewsViewModel : AbstractViewModel() {

    /**
     * Each post wraps a result whose news list may be null.
     */
    var newsResult = MutableLiveData<DataResult<List<News>?>>()
    var offset = MutableLiveData<String>()

    abstract fun loadNews(domainId: String?, ccaId: Long, refresh: Boolean)
    abstract fun appendNews(news: List<News>, ccId: Long?)

    var tagResult = MutableLiveData<DataResult<List<String>?>>()

}
