package com.syralia.cca.module.community.bean

/**
 * A topic's name in each language the app offers (Topic.contents; TopicDetailActivity puts them
 * into the shared WowTopicExtra).
 */
data class TopicContents(
        var en: String?,
        var km: String?,
        var th: String?,
        var zh: String?
)
