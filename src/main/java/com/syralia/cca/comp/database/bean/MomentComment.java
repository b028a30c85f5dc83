/*
 * Holds one comment on a moment as a mutable record that can travel as an Android Parcel or
 * through Java serialization. Besides plain accessors, it can overwrite its two display names from
 * the local user database. queryNickNameById and queryNickNameByReplyId both rely on localName to
 * pick the name to show. The Parcel constructor and writeToParcel share one fixed field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.syralia.cca.comp.database.AppDatabase;

import java.io.Serializable;

/**
 * A comment on a moment. id is the server id of the comment once posted (a local time stamp
 * before), commentId the id the moment lists it under.
 */
public class MomentComment implements Parcelable, Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * This is a boxed Long and may be null, so the Parcel form gives it a presence flag of its
     * own, unlike every other field.
     */
    private Long _id;
    private String id;
    private String commentId;
    private String momentId;
    private String momentOwner;
    private String userId;
    private String userNickName;
    private String replyUserId;
    private String replyUserNickname;
    private String content;
    private int type;
    private int status;
    private long created;

    public MomentComment() {
    }

    /**
     * Stores each argument unchanged with no checks, so null strings stay null.
     */
    public MomentComment(Long _id, String id, String commentId, String momentId, String momentOwner, String userId, String userNickName, String replyUserId, String replyUserNickname, String content, int type, int status, long created) {
        this._id = _id;
        this.id = id;
        this.commentId = commentId;
        this.momentId = momentId;
        this.momentOwner = momentOwner;
        this.userId = userId;
        this.userNickName = userNickName;
        this.replyUserId = replyUserId;
        this.replyUserNickname = replyUserNickname;
        this.content = content;
        this.type = type;
        this.status = status;
        this.created = created;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getMomentOwner() {
        return momentOwner;
    }

    public void setMomentOwner(String momentOwner) {
        this.momentOwner = momentOwner;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserNickname() {
        return replyUserNickname;
    }

    public void setReplyUserNickname(String replyUserNickname) {
        this.replyUserNickname = replyUserNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * Replaces userNickName from the local user record, preferring the real name over the
     * nickname, as MomentLike does. Nothing changes when no user with a nickname is found.
     */
    public void queryNickNameById() {
        // A null from localName leaves the stored nickname as it was, so a lookup that finds
        // nothing never blanks a name that is already set.
        String name = localName(userId);
        if (name != null) {
            userNickName = name;
        }
    }

    /**
     * The same for the user the comment replies to.
     */
    public void queryNickNameByReplyId() {
        // Reads replyUserId and writes replyUserNickname, fields that queryNickNameById never
        // touches, so the two methods can run in either order.
        String name = localName(replyUserId);
        if (name != null) {
            replyUserNickname = name;
        }
    }

    /**
     * Returns null when there is no user or the user's nickname is empty, so a user with only a
     * real name still gives null. Otherwise a non-empty real name wins: nickname N with an empty
     * real name gives N, and with real name R it gives R.
     */
    private static String localName(String userId) {
        User user = AppDatabase.getInstance().getUserById(userId);
        if (user == null || TextUtils.isEmpty(user.getNickName())) {
            return null;
        }
        return TextUtils.isEmpty(user.getRealName()) ? user.getNickName() : user.getRealName();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added on one side
     * only shifts every later read.
     */
    protected MomentComment(Parcel in) {
        // A byte of 0 means _id was null and no long follows. Any other byte means a long follows.
        _id = in.readByte() == 0 ? null : in.readLong();
        id = in.readString();
        commentId = in.readString();
        momentId = in.readString();
        momentOwner = in.readString();
        userId = in.readString();
        userNickName = in.readString();
        replyUserId = in.readString();
        replyUserNickname = in.readString();
        content = in.readString();
        type = in.readInt();
        status = in.readInt();
        created = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte first because a primitive long has no null form: null gives just
        // byte 0, and 42L gives byte 1 and then 42.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeString(id);
        dest.writeString(commentId);
        dest.writeString(momentId);
        dest.writeString(momentOwner);
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(replyUserId);
        dest.writeString(replyUserNickname);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeLong(created);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances, so it must stay public
     * static and keep that name.
     */
    public static final Creator<MomentComment> CREATOR = new Creator<MomentComment>() {
        @Override
        public MomentComment createFromParcel(Parcel in) {
            return new MomentComment(in);
        }

        @Override
        public MomentComment[] newArray(int size) {
            return new MomentComment[size];
        }
    };

}
