package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend posted a new moment (user notice NEW_MOMENT); version grows with each post.
 */
public class NewMomentData implements Parcelable {
    private long version;
    private long timestamp;
    private String momentId;
    private String fromUserId;
    private String fromUserNickname;
    private String fromUserAvatar;
    private int fromUserType;

    public NewMomentData() {
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.version);
        dest.writeLong(this.timestamp);
        dest.writeString(this.momentId);
        dest.writeString(this.fromUserId);
        dest.writeString(this.fromUserNickname);
        dest.writeString(this.fromUserAvatar);
        dest.writeInt(this.fromUserType);
    }

    protected NewMomentData(Parcel in) {
        this.version = in.readLong();
        this.timestamp = in.readLong();
        this.momentId = in.readString();
        this.fromUserId = in.readString();
        this.fromUserNickname = in.readString();
        this.fromUserAvatar = in.readString();
        this.fromUserType = in.readInt();
    }

    public static final Creator<NewMomentData> CREATOR = new Creator<NewMomentData>() {
        @Override
        public NewMomentData createFromParcel(Parcel source) {
            return new NewMomentData(source);
        }

        @Override
        public NewMomentData[] newArray(int size) {
            return new NewMomentData[size];
        }
    };
}
