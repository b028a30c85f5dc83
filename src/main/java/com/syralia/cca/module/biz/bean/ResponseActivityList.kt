/*
 * Holds one page of CcaActivity items; both fields have no defaults and may be null.
 */
package com.syralia.cca.module.biz.bean

data class ResponseActivityList(
        var list: List<CcaActivity>? ,// 活动列表
        var offset:String?, // 下一页偏移量
)
