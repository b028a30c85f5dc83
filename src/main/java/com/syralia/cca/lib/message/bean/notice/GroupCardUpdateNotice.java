/*
 * Reports a change to a member's group card: the member's id, nickname and avatar, and the new
 * card text. Gson fills groupCard from the key room_nickname and userId from user_id, and the four
 * strings cross a Parcel in a fixed order.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupCardUpdateNotice implements Parcelable {

    @SerializedName("user_id")
    private String userId;
    private String nickname;
    private String avatar;
    /**
     * The Java name and the JSON key differ: JSON room_nickname lands here, and getGroupCard
     * returns it.
     */
    @SerializedName("room_nickname")
    private String groupCard;

    public GroupCardUpdateNotice() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupCard() {
        return groupCard;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupCard(String groupCard) {
        this.groupCard = groupCard;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
        // Writes userId, nickname, avatar, groupCard; the constructor reads in the same order, and
        // a null string written here returns as null.
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.groupCard);
    }

    protected GroupCardUpdateNotice(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.groupCard = in.readString();
    }

    public static final Parcelable.Creator<GroupCardUpdateNotice> CREATOR = new Parcelable.Creator<GroupCardUpdateNotice>() {
        @Override
        public GroupCardUpdateNotice createFromParcel(Parcel source) {
            return new GroupCardUpdateNotice(source);
        }

        @Override
        public GroupCardUpdateNotice[] newArray(int size) {
            return new GroupCardUpdateNotice[size];
        }
    };
}
