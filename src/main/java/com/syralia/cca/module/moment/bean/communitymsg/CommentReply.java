/*
 * Holds one reply to a comment as Gson reads it from JSON: its text, creation time and id, the
 * owner's id, avatar and nickname, and the id and nickname of the user being replied to. There is
 * no validation, so when a key is missing from the JSON a string field stays null and a numeric
 * field stays 0.
 */
package com.syralia.cca.module.moment.bean.communitymsg;

import com.google.gson.annotations.SerializedName;

public class CommentReply {
    private String content;
    private long created;

    private long id;
    private long owner;

    @SerializedName("owner_avatar")
    private String ownerAvatar;

    @SerializedName("owner_nickname")
    private String ownerNickname;

    /**
     * A reply with no reply_user_id key in the JSON keeps the default 0 here.
     */
    @SerializedName("reply_user_id")
    private long replyUserId;

    /**
     * The key is spelled nick_name, unlike owner_nickname above, and must match the JSON exactly
     * for Gson to fill the field.
     */
    @SerializedName("reply_user_nick_name")
    private String replyUserNickName;

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public long getOwner() {
        return owner;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserNickName() {
        return replyUserNickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserNickName(String replyUserNickName) {
        this.replyUserNickName = replyUserNickName;
    }
}
