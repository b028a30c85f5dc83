/*
 * Mutable header data; hasMore defaults to true, the other fields to null.
 */
package com.syralia.cca.module.biz.bean

data class HeaderVo(
    var title: String? = null,  // 标题
    var hasMore: Boolean? = true,
    var noMoreTips: String? = null
)
