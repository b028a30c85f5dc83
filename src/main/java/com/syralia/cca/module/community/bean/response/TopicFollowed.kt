package com.syralia.cca.module.community.bean.response

/**
 * A row of the followed-topics header of SyraliaTopicActivity; a click opens the topic detail by id.
 */
data class TopicFollowed(
        var id: Long,
        var content: String?
)
