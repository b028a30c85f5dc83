package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.io.Serializable;

public class MomentLike implements Parcelable, Serializable {

    /**
     * Values for status. A new like starts at STATUS_POSTED because 0 is the int default.
     */
    public static final int STATUS_POSTED = 0;
    public static final int STATUS_POSTING = 1;

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    private Long _id;
    @SerializedName("user_id")
    private String userId;
    private long created;
    @SerializedName("moment_id")
    private String momentId;


    @SerializedName("user_nickname")
    private String userNickName;
    @SerializedName("user_avatar")
    private String userAvatar;
    /**
     * 状态
     * 0 已完成
     * 1 发送中
     */
    private int status;

    public long getCreated() {
        return created;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public Long get_id() {
        return this._id;
    }

    /**
     * Replaces userNickName from the local user record, preferring the real name over the
     * nickname. Nothing changes when no user is found or the user's nickname is empty, even if a
     * real name exists.
     */
    public void queryNickNameById() {
        String userId = this.userId;
        User user = AppDatabase.getInstance().getUserById(userId);
        if (null != user && !TextUtils.isEmpty(user.getNickName())) {
            if(!TextUtils.isEmpty(user.getRealName())){
                setUserNickName(user.getRealName());
            }else{
                setUserNickName(user.getNickName());
            }
        }
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Every setUserId call does a database lookup and may overwrite a nickname set earlier.
        // The constructors assign userId directly and skip this lookup.
        this.queryNickNameById();
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENT_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only four fields travel through the parcel, so _id, momentId and status come back as
        // null, null and 0. The write order must stay in step with MomentLike(Parcel).
        dest.writeString(this.userId);
        dest.writeLong(this.created);
        dest.writeString(this.userNickName);
        dest.writeString(this.userAvatar);
    }

    public MomentLike() {
    }

    public MomentLike(String userId) {
        this.userId = userId;
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    protected MomentLike(Parcel in) {
        this.userId = in.readString();
        this.created = in.readLong();
        this.userNickName = in.readString();
        this.userAvatar = in.readString();
    }

    public static final Creator<MomentLike> CREATOR = new Creator<MomentLike>() {
        @Override
        public MomentLike createFromParcel(Parcel source) {
            return new MomentLike(source);
        }

        @Override
        public MomentLike[] newArray(int size) {
            return new MomentLike[size];
        }
    };

    /**
     * Full constructor that takes every field, including status, as given.
     */
    public MomentLike(Long _id, String userId, long created, String momentId,
            String userNickName, String userAvatar, int status) {
        this._id = _id;
        this.userId = userId;
        this.created = created;
        this.momentId = momentId;
        this.userNickName = userNickName;
        this.userAvatar = userAvatar;
        this.status = status;
    }
}
