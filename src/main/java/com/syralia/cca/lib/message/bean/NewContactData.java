package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user became a contact or a stranger of the account (user notice NEW_CONTACT). relation: 0
 * stranger, 1 follow, 2 friend, 3 fan; firstTime marks the moment the relation began; source is
 * how they met (SOURCE_*).
 */
public class NewContactData implements Parcelable {
    private String userId;
    private String nickname;
    private String avatar;
    private int gender;
    private String area;
    private String signature;
    private String picture;
    private int source;
    private byte[] sourceExt;
    private int relation;
    private boolean firstTime;
    private long avatarFrame;
    private long bubbleFrame;

    public NewContactData() {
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public byte[] getSourceExt() {
        return sourceExt;
    }

    public void setSourceExt(byte[] sourceExt) {
        this.sourceExt = sourceExt;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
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

    public static final int SOURCE_QRCODE = 3;
    public static final int SOURCE_HANDSHAKE = 5;
    public static final int SOURCE_PAIR = 6;

    public boolean isStranger() {
        return relation == 0;
    }

    /**
     * Only at the moment two users become friends.
     */
    public boolean isFriend() {
        return relation == 2 && firstTime;
    }

    public boolean isFromQRCode() {
        return source == SOURCE_QRCODE;
    }

    public boolean isShakeHands() {
        return source == SOURCE_HANDSHAKE;
    }

    public boolean isPair() {
        return source == SOURCE_PAIR;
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
        dest.writeInt(this.gender);
        dest.writeString(this.area);
        dest.writeString(this.signature);
        dest.writeString(this.picture);
        dest.writeInt(this.source);
        dest.writeByteArray(this.sourceExt);
        dest.writeInt(this.relation);
        dest.writeByte(this.firstTime ? (byte) 1 : (byte) 0);
        dest.writeLong(this.avatarFrame);
        dest.writeLong(this.bubbleFrame);
    }

    protected NewContactData(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.area = in.readString();
        this.signature = in.readString();
        this.picture = in.readString();
        this.source = in.readInt();
        this.sourceExt = in.createByteArray();
        this.relation = in.readInt();
        this.firstTime = in.readByte() != 0;
        this.avatarFrame = in.readLong();
        this.bubbleFrame = in.readLong();
    }

    public static final Creator<NewContactData> CREATOR = new Creator<NewContactData>() {
        @Override
        public NewContactData createFromParcel(Parcel source) {
            return new NewContactData(source);
        }

        @Override
        public NewContactData[] newArray(int size) {
            return new NewContactData[size];
        }
    };
}
