package com.syralia.cca.module.moment.bean;

/**
 * The body of POST /v1/moments/user/comment (PostCommentWork): a comment on a moment, optionally
 * a reply to a user. Field names follow MomentComment, as the comment is read back.
 */
public class PostComment {
    private String momentId;
    private String momentOwner;
    private String replyUserId;
    private String content;

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMomentOwner(String momentOwner) {
        this.momentOwner = momentOwner;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
