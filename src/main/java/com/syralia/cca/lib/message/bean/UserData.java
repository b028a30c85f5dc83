package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as a notice names them: a pending friend request (with its message and the count of
 * requests still pending) or a member in a room notice.
 */
public class UserData implements Parcelable {
    private String userId;
    private String nickname;
    private String avatar;
    private String message;
    private int pendingCount;
    private long avatarFrame;
    private long bubbleFrame;

    public UserData() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public long getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(long avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public long getBubbleFrame() {
        return bubbleFrame;
    }

    public void setBubbleFrame(long bubbleFrame) {
        this.bubbleFrame = bubbleFrame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.message);
        dest.writeInt(this.pendingCount);
        dest.writeLong(this.avatarFrame);
        dest.writeLong(this.bubbleFrame);
    }

    protected UserData(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.message = in.readString();
        this.pendingCount = in.readInt();
        this.avatarFrame = in.readLong();
        this.bubbleFrame = in.readLong();
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
