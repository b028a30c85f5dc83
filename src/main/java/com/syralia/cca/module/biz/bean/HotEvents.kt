/*
 * Holds one hot event record as a mutable data class with generated equals, hashCode and copy.
 */
package com.syralia.cca.module.biz.bean

/**
 * Only created, startTime, endTime and title have defaults, so every other parameter must be
 * passed, even as null.
 */
data class HotEvents(
    var actionUrl: String?,
    var activityInfoId: String?,
    var ccName: String?,
    var content: String?,
    var cover: String?,
    var created: Long = 0L,
    var editorId: String?,
    var editorName: String?,
    var endTime: Long = 0L,
    var id: String?,
    var pfActivityId: String?,
    var providerId: String?,
    var providerName: String?,
    var providerType: Int?,
    var startTime: Long = 0L,
    var title: String = "",
    var top: Int?,
    var topTime: Long?,
    var updated: Long?
)
