package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra of a business-card link (URLMessage type 1): whose card it is.
 */
public class URLCardExtra implements Parcelable {
    private String userId;
    private String userAvatar;
    private String userNickname;

    public URLCardExtra() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userNickname);
    }

    protected URLCardExtra(Parcel in) {
        this.userId = in.readString();
        this.userAvatar = in.readString();
        this.userNickname = in.readString();
    }

    public static final Creator<URLCardExtra> CREATOR = new Creator<URLCardExtra>() {
        @Override
        public URLCardExtra createFromParcel(Parcel source) {
            return new URLCardExtra(source);
        }

        @Override
        public URLCardExtra[] newArray(int size) {
            return new URLCardExtra[size];
        }
    };
}
