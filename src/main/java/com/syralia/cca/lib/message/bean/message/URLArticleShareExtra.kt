package com.syralia.cca.lib.message.bean.message

/**
 * The extra of a shared community article (URLMessage type 2): the article id and type (2
 * pictures, 3 video) and its author.
 */
class URLArticleShareExtra {

    var id: Long = 0
    var type: Int = 0
    var userId: String? = null
    var userAvatar: String? = null
    var userNickname: String? = null
    var url: String? = null
}
