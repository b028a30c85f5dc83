/*
 * Parcelable record of a user who liked the current user, with the user's id, nickname, gender,
 * avatar, a visibility flag and a matching time. The only declared constructor reads from a
 * Parcel, and CREATOR calls it to rebuild instances. writeToParcel writes the six fields in the
 * same order that constructor reads them. The setters can then change any field afterward.
 */
package com.syralia.cca.module.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeMe implements Parcelable {
    /**
     * 用户ID
     */
    private long userId;

    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 性别
     */
    private int gender;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 用户是否可见
     */
    private boolean visable;

    /**
     * 匹配时间
     */
    private long matchingTime;

    protected LikeMe(Parcel in) {
        userId = in.readLong();
        nickName = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        // The flag is stored as one byte, and any nonzero byte reads as true. This pairs with the
        // 1 or 0 written in writeToParcel.
        visable = in.readByte() != 0;
        matchingTime = in.readLong();
    }

    public static final Creator<LikeMe> CREATOR = new Creator<LikeMe>() {
        @Override
        public LikeMe createFromParcel(Parcel in) {
            return new LikeMe(in);
        }

        @Override
        public LikeMe[] newArray(int size) {
            return new LikeMe[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public long getMatchingTime() {
        return matchingTime;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isVisable() {
        return visable;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMatchingTime(long matchingTime) {
        this.matchingTime = matchingTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVisable(boolean visable) {
        this.visable = visable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeInt(gender);
        dest.writeString(avatar);
        // Writes 1 for true and 0 for false, which the constructor reads back by testing for
        // nonzero.
        dest.writeByte((byte) (visable ? 1 : 0));
        dest.writeLong(matchingTime);
    }
}
