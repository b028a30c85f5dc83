/*
 * Describes a service account that Gson parses and that is passed around as a Parcelable. The id
 * may arrive either under the string key user_id or the numeric key userId; each goes to its own
 * field, and getUserId merges them. The Parcel form writes the six fields in a fixed order, and
 * the Parcel constructor reads them back in the same order.
 */
package com.syralia.cca.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * description :服务号
 */
public class ServiceOfficial implements Parcelable {

    private String avatar;      //头像地址
    private String name;    //名称

    private long created;
    @SerializedName("user_id")
    private String userId;

    /**
     * Gson fills this from the userId key, which is distinct from user_id.
     */
    @SerializedName("userId")
    private long userId2;

    private String introduce;   //介绍


    public String getAvatar() {
        return avatar;
    }

    public long getCreated() {
        return created;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        // The string id wins when it is non-empty. Otherwise the numeric id is converted, so with
        // neither present the result is "0", never null.
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return String.valueOf(userId2);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId2(long userId2) {
        this.userId2 = userId2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeLong(this.created);
        dest.writeString(this.userId);
        dest.writeLong(this.userId2);
        dest.writeString(this.introduce);
    }

    /**
     * Reads avatar, name, created, userId, userId2 and introduce in the order writeToParcel wrote
     * them; changing one side alone misaligns everything after it.
     */
    protected ServiceOfficial(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.created = in.readLong();
        this.userId = in.readString();
        this.userId2 = in.readLong();
        this.introduce = in.readString();
    }

    public static final Creator<ServiceOfficial> CREATOR = new Creator<ServiceOfficial>() {
        @Override
        public ServiceOfficial createFromParcel(Parcel source) {
            return new ServiceOfficial(source);
        }

        @Override
        public ServiceOfficial[] newArray(int size) {
            return new ServiceOfficial[size];
        }
    };
}
