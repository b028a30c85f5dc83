/*
 * Runs topic searches in viewModelScope and publishes each outcome through result. The offset from
 * the last response is kept so a later non-first query continues from it, while a first query
 * sends no offset.
 */
package com.syralia.cca.module.moment.mvp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.database.beanextra.ArticleTopic
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.moment.api.MomentApiProvider
import com.syralia.cca.module.moment.api.searchTopic
import com.syralia.cca.module.moment.bean.AddTopicList
import kotlinx.coroutines.launch

/**
 * 文章话题搜索
 *
 */
class TopicViewModel : BaseListViewModel() {

    /**
     * Paging cursor from the server. It is replaced after every response, and becomes null when
     * the response is null.
     */
    private var offset: String? = null

    private var mutableResult = MutableLiveData<RequestResult<List<ArticleTopic>?>>()
    val result: LiveData<RequestResult<List<ArticleTopic>?>> = mutableResult


    fun query(key: String? = null, isFirst: Boolean = true) {
        viewModelScope.launch {
            // Loading is switched on only for first queries, but it is switched off after every
            // query.
            if (isFirst) {
                loadingCallback?.invoke(true)
            }

            val request = AddTopicList.Request(key, if (isFirst) null else offset)
            // requestApi wraps the call and the mapping into a RequestResult. The mapping stores
            // the new offset before it returns the list.
            mutableResult.postValue(requestApi({
                MomentApiProvider.getTopicApi().searchTopic(request)
            }, { response: AddTopicList.Response? ->
                offset = response?.offset
                response?.list
            }))

            loadingCallback?.invoke(false)
        }

    }
}
