/*
 * Pairs a nullable flag with a nullable, mutable list of news items.
 */
package com.syralia.cca.module.biz.bean

data class HotNewsWrapperVO (
    var hasCCNews: Boolean? = false,
    var mainPageNewsRespList: MutableList<HotNewsVO>? = null
)
