package com.syralia.cca.module.community.bean.response

import com.syralia.cca.module.community.bean.Topic

/**
 * One page of the topics the user follows (GET /v1/community/article/topic/followeds/{limit}/{offset}).
 */
data class ResponseMyTopicList(
        var offset: String?,
        var list: List<Topic>?
)
