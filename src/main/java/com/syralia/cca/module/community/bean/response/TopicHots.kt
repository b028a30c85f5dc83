package com.syralia.cca.module.community.bean.response

/**
 * A row of the "we are talking" header (hot topics) of SyraliaTopicActivity; a click opens the
 * topic detail by id.
 */
data class TopicHots(
        var id: Long,
        var content: String?,
        var icon: String?,
        var useTimes: Int
)
