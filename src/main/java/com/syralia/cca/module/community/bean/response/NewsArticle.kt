package com.syralia.cca.module.community.bean.response

/**
 * A sample article of a topic row (TopicNews.articles): its picture fills one of the row's four
 * sample slots.
 */
data class NewsArticle(
        var id: Long,
        var img: String?
)
