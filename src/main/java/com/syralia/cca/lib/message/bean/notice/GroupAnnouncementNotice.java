/*
 * Carries a group announcement: the posting user's id, nickname and avatar, the announcement text,
 * and an action link. Gson reads user_id through its annotation, and the other four fields have
 * none. All five are Strings written to and read from a Parcel in one fixed order.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * description：群公告消息体
 */

public class GroupAnnouncementNotice implements Parcelable {

    @SerializedName("user_id")
    private String userId;
    private String nickname;
    private String avatar;
    private String notice;
    private String actionUrl;

    public GroupAnnouncementNotice() {
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotice() {
        return notice;
    }

    public String getUserId() {
        return userId;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userId, nickname, avatar, notice, actionUrl must match the constructor.
        // Because all five are strings, a reorder would not fail; it would quietly put, for
        // example, the avatar into nickname.
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.notice);
        dest.writeString(this.actionUrl);
    }

    /**
     * Reads the five strings back in the order they were written; a null written there returns as
     * null.
     */
    protected GroupAnnouncementNotice(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.notice = in.readString();
        this.actionUrl = in.readString();
    }

    public static final Parcelable.Creator<GroupAnnouncementNotice> CREATOR = new Parcelable.Creator<GroupAnnouncementNotice>() {
        @Override
        public GroupAnnouncementNotice createFromParcel(Parcel source) {
            return new GroupAnnouncementNotice(source);
        }

        @Override
        public GroupAnnouncementNotice[] newArray(int size) {
            return new GroupAnnouncementNotice[size];
        }
    };
}
