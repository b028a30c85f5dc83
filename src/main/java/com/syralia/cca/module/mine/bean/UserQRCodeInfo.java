/*
 * Profile details of a user, decoded from JSON with snake_case keys mapped onto camelCase fields
 * and passed between components as a Parcel. Its only constructor reads a Parcel; otherwise values
 * arrive through setters or the JSON mapping.
 */
package com.syralia.cca.module.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserQRCodeInfo implements Parcelable {

    private String area;
    private String avatar;
    /**
     * Mapped from the JSON key friend_mode and kept as a raw int.
     */
    @SerializedName("friend_mode")
    private int friendMode;
    private int gender;
    @SerializedName("nick_name")
    private String nickName;
    private String signature;
    @SerializedName("user_id")
    private String userId;

    /**
     * Reads in the exact order writeToParcel writes: area, avatar, friendMode, gender, nickName,
     * signature, userId. Swapping two String reads would not fail, but it would swap their values.
     */
    protected UserQRCodeInfo(Parcel in) {
        area = in.readString();
        avatar = in.readString();
        friendMode = in.readInt();
        gender = in.readInt();
        nickName = in.readString();
        signature = in.readString();
        userId = in.readString();
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFriendMode() {
        return friendMode;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriendMode(int friendMode) {
        this.friendMode = friendMode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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
        // Strings may be null; writeString and readString carry null through.
        dest.writeString(area);
        dest.writeString(avatar);
        // The two ints sit between the strings, so any reordering must change both methods
        // together.
        dest.writeInt(friendMode);
        dest.writeInt(gender);
        dest.writeString(nickName);
        dest.writeString(signature);
        dest.writeString(userId);
    }

    /**
     * Parcel readers rebuild instances through this field.
     */
    public static final Creator<UserQRCodeInfo> CREATOR = new Creator<UserQRCodeInfo>() {
        @Override
        public UserQRCodeInfo createFromParcel(Parcel in) {
            return new UserQRCodeInfo(in);
        }

        @Override
        public UserQRCodeInfo[] newArray(int size) {
            return new UserQRCodeInfo[size];
        }
    };
}
