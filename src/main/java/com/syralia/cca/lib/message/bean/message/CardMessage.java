package com.syralia.cca.lib.message.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared card: type 1 a user (extra: UserExtra JSON), 2 a group (totalUser members), 3 a chamber
 * of commerce.
 */
public class CardMessage implements Parcelable {
    private int type;
    private String id;
    private String name;
    private String avatar;
    private byte[] extra;
    private int totalUser;

    public CardMessage() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeByteArray(this.extra);
        dest.writeInt(this.totalUser);
    }

    protected CardMessage(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.extra = in.createByteArray();
        this.totalUser = in.readInt();
    }

    public static final Creator<CardMessage> CREATOR = new Creator<CardMessage>() {
        @Override
        public CardMessage createFromParcel(Parcel source) {
            return new CardMessage(source);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };
}
