package com.syralia.cca.module.community.bean

/**
 * A topic's description in each language the app offers (Topic.descriptions).
 */
data class TopicDescriptions(
        var en: String?,
        var km: String?,
        var th: String?,
        var zh: String?
)
