package com.syralia.cca.module.community.bean.response;

/**
 * Answer to a new comment or reply: the id the server gave it.
 */
public class ResponseArticleComment {

    private long commentId;

    public long getCommentId() {
        return commentId;
    }
}
