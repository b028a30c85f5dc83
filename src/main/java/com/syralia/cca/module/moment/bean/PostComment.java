package com.syralia.cca.module.moment.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The body of POST /v1/moments/user/comment (PostCommentWork): a comment on a moment, optionally
 * a reply to a user; the keys MomentCommentActivity sends to the same call.
 */
public class PostComment {
    @SerializedName("moment_id")
    private String momentId;
    @SerializedName("moment_owner")
    private String momentOwner;
    @SerializedName("reply_user_id")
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
