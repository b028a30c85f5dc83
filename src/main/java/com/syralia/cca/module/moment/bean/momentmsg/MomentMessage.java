/*
 * Represents one moment notification as Gson reads it: the acting user (from_user_*), the moment
 * it concerns (moment_*) and any comment involved. Each snake_case JSON key maps to a camelCase
 * field through @SerializedName. All fields are public except id, which has no accessor in this
 * class and is filled by Gson through reflection.
 */
package com.syralia.cca.module.moment.bean.momentmsg;

import com.google.gson.annotations.SerializedName;

public class MomentMessage {

    public long created;
    public String content;
    public int type;
    @SerializedName("moment_owner")
    public String momentOwner;
    @SerializedName("moment_type")
    public int momentType;
    @SerializedName("moment_id")
    public String momentId;
    @SerializedName("moment_image_count")
    public int momentImageCount;
    @SerializedName("moment_data")
    public String momentData;
    @SerializedName("moment_status")
    public int momentStatus;
    @SerializedName("from_user_nick_name")
    public String fromUserNickName;
    @SerializedName("from_user_avatar")
    public String fromUserAvatar;
    @SerializedName("from_user_type")
    public int fromUserType;
    /**
     * The user id is a long here, while comment_reply_user_id below is a String.
     */
    @SerializedName("from_user_id")
    public long fromUserId;
    @SerializedName("comment_id")
    public int commentId;
    @SerializedName("comment_reply_user_id")
    public String commentReplyUserId;
    @SerializedName("comment_deleted")
    public boolean commentDeleted;
    private long id;
}
