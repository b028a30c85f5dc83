package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.biz.bean.HotNews
import io.reactivex.Observable

class HotNewsListViewModel : BaseFeedViewModel<HotNews>() {
    override fun queryFeed(offset: String?, param: Any?): Observable<QueryResult<ResponseFeed<HotNews>>>? {
        // Offset and param are ignored; every call returns null rather than an observable.
        return null
    }
}
