/*
 * Integer codes for community notifications, numbered 1 to 4: a comment or a like on an article,
 * and a like or a reply on a comment.
 */
package com.syralia.cca.comp.database.constants;

public class CommunityMessageType {

    /**
     * 评论文章
     */
    public final static int TYPE_COMMENT_ARTICLE = 1;

    /**
     * 点赞文章
     */
    public final static int TYPE_LIKE_ARTICLE = 2;

    /**
     * 点赞评论
     */
    public final static int TYPE_LIKE_COMMENT = 3;

    /**
     * 回复评论
     */
    public final static int TYPE_REPLY_COMMENT = 4;

}
