/*
 * Holds one topic as a data class of mutable properties: text fields with nested contents and
 * descriptions objects, id, use count, follow flag and activityTopic.
 */
package com.syralia.cca.module.community.bean

data class Topic(
        var content: String?,
        var contents: TopicContents?,
        var id: Long,
        var useTimes: Int,
        var icon: String?,
        var description: String?,
        var descriptions: TopicDescriptions?,
        var url: String?,
        var followed: Boolean,
        var activityTopic: Int
)
