/*
 * Supplies the feed base class with popular news pages; queryFeed fetches one page and reshapes
 * each item into a HotNews row, keeping the server's result code and next offset for further
 * paging.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.HotNews
import io.reactivex.Observable

class HotNewsListViewModel : BaseFeedViewModel<HotNews>() {
    override fun queryFeed(offset: String?, param: Any?): Observable<QueryResult<ResponseFeed<HotNews>>>? {
        // The popular news list, 20 a page from "0"; each news becomes the row the list shows.
        return CcaApiHolder.getApi().listPopularNews(20, offset ?: "0").map { result ->
            QueryResult<ResponseFeed<HotNews>>().apply {
                code = result.code
                // A null data payload stays null, so the result carries only the code; a null list
                // inside a feed also passes through as null.
                data = result.data?.let { feed ->
                    ResponseFeed(feed.list?.map {
                        // The editor id is turned into text, and six HotNews slots are filled with
                        // null here.
                        HotNews(it.actionUrl, it.ccName, it.content, it.cover, it.created, it.editorUserId.toString(), null,
                            it.newsInfoId, null, null, null, null, it.subtitle, it.title, it.updated)
                    }, feed.offset)
                }
            }
        }
    }
}
