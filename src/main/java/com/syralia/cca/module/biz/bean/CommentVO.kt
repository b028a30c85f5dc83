/*
 * Holds one comment with its author, reply target and like count; all fields default to null, and
 * groupName is internal, so it is visible only inside its module.
 */
package com.syralia.cca.module.biz.bean

import com.syralia.cca.comp.database.bean.User

data class CommentVO(
        // 作者用户id
        var boAuthorUserId: Int? = null,
        // 评论者用户信息
        var commentUser: User? = null,
        // 评论
        var content: String? = null,
        // 评论时间
        var created: Long? = null,
        // id
        var id: String? = null,
        // 是否已点赞
        var liked: Boolean? = null,
        // 被回复用户
        var replyCommentNickname: String? = null,
        // 被回复用户id
        var replyCommentUserId: Int? = null,
        // 被点赞数
        var totalLikes: Long? = null,
        internal var groupName: String? = null
)
