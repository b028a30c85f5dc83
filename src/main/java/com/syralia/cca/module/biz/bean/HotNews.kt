/*
 * Holds one hot news record as a mutable data class with generated equals, hashCode and copy.
 */
package com.syralia.cca.module.biz.bean

/**
 * Only created has a default, and title stays nullable here, unlike in HotEvents.
 */
data class HotNews(
    var actionUrl: String?,
    var ccName: String?,
    var content: String?,
    var cover: String?,
    var created: Long = 0L,
    var editorId: String?,
    var editorName: String?,
    var newsInfoId: String?,
    var pfNewsId: String?,
    var providerId: String?,
    var providerName: String?,
    var providerType: Int?,
    var subtitle: String?,
    var title: String?,
    var updated: Long?
)
