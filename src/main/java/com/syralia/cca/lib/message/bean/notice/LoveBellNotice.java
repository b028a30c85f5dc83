/*
 * Carries a user profile summary (id, nickname, avatar, avatar frame id, age, zodiac sign, gender,
 * distance, post and photo counts) and moves it through a Parcel. None of the fields has
 * @SerializedName. The strings go first, then the ints, with the distance double between gender
 * and postTotal, and the constructor reads them back in that same order.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小喇叭消息
 */
public class LoveBellNotice implements Parcelable {

    private String userId;
    private String nickname;
    private String avatar;
    private int avatarFrame; // 头像框显示id
    /**
     * Numeric fields default to 0 when never set, so a 0 cannot be told apart from a value that
     * was not sent.
     */
    private int age;
    private int zodiacSign;
    private int gender;
    /**
     * The only double field. It is written with writeDouble and must be read with readDouble at
     * the same position, or every later int would be misread.
     */
    private double distance;
    private int postTotal;
    private int photoTotal;

    public LoveBellNotice() {
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAvatarFrame() {
        return avatarFrame;
    }

    public double getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPhotoTotal() {
        return photoTotal;
    }

    public int getPostTotal() {
        return postTotal;
    }

    public String getUserId() {
        return userId;
    }

    public int getZodiacSign() {
        return zodiacSign;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(int avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoTotal(int photoTotal) {
        this.photoTotal = photoTotal;
    }

    public void setPostTotal(int postTotal) {
        this.postTotal = postTotal;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZodiacSign(int zodiacSign) {
        this.zodiacSign = zodiacSign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is three strings, four ints, one double, two ints, and the constructor
        // mirrors it. For example, moving writeDouble ahead of gender would make readInt take four
        // of the double's eight bytes.
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.avatarFrame);
        dest.writeInt(this.age);
        dest.writeInt(this.zodiacSign);
        dest.writeInt(this.gender);
        dest.writeDouble(this.distance);
        dest.writeInt(this.postTotal);
        dest.writeInt(this.photoTotal);
    }

    protected LoveBellNotice(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.avatarFrame = in.readInt();
        this.age = in.readInt();
        this.zodiacSign = in.readInt();
        this.gender = in.readInt();
        this.distance = in.readDouble();
        this.postTotal = in.readInt();
        this.photoTotal = in.readInt();
    }

    /**
     * The static CREATOR lets Parcel and Bundle rebuild single instances, and arrays through
     * newArray.
     */
    public static final Creator<LoveBellNotice> CREATOR = new Creator<LoveBellNotice>() {
        @Override
        public LoveBellNotice createFromParcel(Parcel source) {
            return new LoveBellNotice(source);
        }

        @Override
        public LoveBellNotice[] newArray(int size) {
            return new LoveBellNotice[size];
        }
    };
}
