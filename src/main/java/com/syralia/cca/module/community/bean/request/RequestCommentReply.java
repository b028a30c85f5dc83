package com.syralia.cca.module.community.bean.request;

/**
 * Body of POST /v1/community/article/comment/reply: a reply to the comment commentId.
 */
public class RequestCommentReply {

    private long commentId;
    private String content;

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
