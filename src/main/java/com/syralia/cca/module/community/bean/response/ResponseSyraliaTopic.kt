package com.syralia.cca.module.community.bean.response

/**
 * One page of the topic list (GET /v1/community/article/topic/list/{limit}/{offset}): the topic
 * rows, the hot and followed topics for the header, and the offset of the next page.
 */
data class ResponseSyraliaTopic(
        var offset: String?,
        var news: List<TopicNews>?,
        var hots: List<TopicHots>?,
        var followed: List<TopicFollowed>?
)
