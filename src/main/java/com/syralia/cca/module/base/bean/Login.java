/*
 * Parcelable login result holding a device id, new-user flag, secret, token, user identity,
 * profile fields and two nested response objects. Gson maps the JSON key device_id to deviceId
 * through @SerializedName, while the other fields use their own names. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.syralia.cca.module.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.module.base.bean.response.ResponseLoginCrony;
import com.syralia.cca.module.base.bean.response.ResponseSecurity;

public class Login implements Parcelable {

    @SerializedName("device_id")
    private String deviceId;
    
    private boolean isNew;
    
    private String secret;
    
    private String token;
    
    private String userId;

    private String userName;
    
    private String nickName;

    private String avatar;

    private int gender;

    private ResponseLoginCrony crony;

    private ResponseSecurity security;

    /**
     * Reads eleven values in the same order as writeToParcel, with the flag stored as a byte and
     * the two nested objects stored as Parcelables.
     */
    protected Login(Parcel in) {
        deviceId = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
        isNew = in.readByte() != 0;
        secret = in.readString();
        token = in.readString();
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        // Each nested object is read with its own class's loader so that its CREATOR can be found;
        // a null written by writeParcelable comes back as null.
        crony = in.readParcelable(ResponseLoginCrony.class.getClassLoader());
        security = in.readParcelable(ResponseSecurity.class.getClassLoader());
    }

    public static final Creator<Login> CREATOR = new Creator<Login>() {
        @Override
        public Login createFromParcel(Parcel in) {
            return new Login(in);
        }

        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public ResponseLoginCrony getCrony() {
        return crony;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSecret() {
        return secret;
    }

    public ResponseSecurity getSecurity() {
        return security;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The getter is named isNew, and setNew writes the same field.
     */
    public boolean isNew() {
        return this.isNew;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCrony(ResponseLoginCrony crony) {
        this.crony = crony;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSecurity(ResponseSecurity security) {
        this.security = security;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(deviceId);
        parcel.writeByte((byte) (isNew ? 1 : 0));
        parcel.writeString(secret);
        parcel.writeString(token);
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(nickName);
        parcel.writeString(avatar);
        parcel.writeInt(gender);
        // The flags value i is passed on to the nested objects' own writeToParcel.
        parcel.writeParcelable(crony, i);
        parcel.writeParcelable(security, i);
    }
}
