package com.syralia.cca.module.community.bean.response

/**
 * List row type for SyraliaTopicActivity; a click opens topic detail by id.
 */
data class TopicNews(
        var content: String?,
        var id: Long,
        var useTimes: Int,
        var url: String?,
        var icon: String?,
        var articles: List<NewsArticle?>?
)
