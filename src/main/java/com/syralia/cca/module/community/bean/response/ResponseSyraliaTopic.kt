package com.syralia.cca.module.community.bean.response

/**
 * One page of the topic list (GET /v1/community/article/topic/list/{limit}/{offset}): the hot and
 * followed topics for the header, the topic rows, and the offset of the next page.
 */
data class ResponseSyraliaTopic(
        var offset: String?,
        var hots: List<TopicHots>?,
        var followed: List<TopicFollowed>?,
        var news: List<TopicNews>?
)
