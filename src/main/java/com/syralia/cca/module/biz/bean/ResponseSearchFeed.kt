/*
 * Holds search results as separate activity, business and news lists, each nullable.
 */
package com.syralia.cca.module.biz.bean

import com.syralia.cca.module.base.bean.vo.BusinessVO

data class ResponseSearchFeed(
    var acitivtys: List<CcaActivity>? = null,
    var bos: List<BusinessVO>? = null,
    var news: List<News>? = null
)
