/*
 * Holds one nearby user as parsed by Gson, with the keys user_id and nick_name mapped explicitly
 * and the other fields matched by name. Through MultiItemEntity it can be shown as a list row, and
 * getItemType reports the row type. It is also Parcelable: writeToParcel and the Parcel
 * constructor handle the same seven fields in the same order, and CREATOR relies on that order to
 * rebuild instances.
 */
package com.syralia.cca.module.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class ComeAcrossStranger implements MultiItemEntity, Parcelable {

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private long userId;

    /**
     * 用户昵称
     */
    @SerializedName("nick_name")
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
     * 离我的距离
     */
    private double distance;

    /**
     * 年龄
     */
    private int age;

    /**
     * Starts at 0, so an item reports type 0 from getItemType unless setItemType or the parcel
     * assigns another value.
     */
    private int itemType = 0;

    /**
     * The read order must match writeToParcel exactly: long, String, int, String, int, double,
     * int. Swapping any two reads would misread every value after them. Note that itemType comes
     * between avatar and distance, which differs from the declaration order.
     */
    protected ComeAcrossStranger(Parcel in) {
        userId = in.readLong();
        nickName = in.readString();
        gender = in.readInt();
        avatar = in.readString();
        itemType = in.readInt();
        distance = in.readDouble();
        age = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ComeAcrossStranger> CREATOR = new Creator<ComeAcrossStranger>() {
        @Override
        public ComeAcrossStranger createFromParcel(Parcel in) {
            return new ComeAcrossStranger(in);
        }

        @Override
        public ComeAcrossStranger[] newArray(int size) {
            return new ComeAcrossStranger[size];
        }
    };

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getDistance() {
        return distance;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is paired with the read at the same position in the Parcel constructor,
        // so adding a field means changing both places in step.
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeInt(gender);
        dest.writeString(avatar);
        dest.writeInt(itemType);
        dest.writeDouble(distance);
        dest.writeInt(age);
    }
}
