/*
 * Holds the call and alert settings returned at login and carries them between components as a
 * Parcelable. The fields are plain getter and setter pairs, and Gson names map snake_case keys
 * such as auto_exit and call_reply_content to camelCase fields. writeToParcel and the Parcel
 * constructor walk the same nine fields in the same order: the four booleans first as bytes, then
 * ints and strings interleaved.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 登录时，返回的数据
 */
public class ResponseLoginCrony implements Parcelable {

    /**
     * Like the other booleans, this defaults to false until it is set or read from a Parcel.
     */
    private boolean enable;

    /**
     * 震动
     */
    private boolean vibrate;

    /**
     * 铃声
     */
    private boolean bell;

    /**
     * 自动退出
     */
    @SerializedName("auto_exit")
    private boolean autoExit;


    @SerializedName("call_mode")
    private int callMode;

    /**
     * 密码哈希
     */
    @SerializedName("password_hash")
    private String passwordHash;


    private String voice;

    @SerializedName("call_reply_type")
    private int callReplyType;

    @SerializedName("call_reply_content")
    private String callReplyContent;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isBell() {
        return bell;
    }

    public void setBell(boolean bell) {
        this.bell = bell;
    }

    public boolean isAutoExit() {
        return autoExit;
    }

    public void setAutoExit(boolean autoExit) {
        this.autoExit = autoExit;
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getCallReplyType() {
        return callReplyType;
    }

    public void setCallReplyType(int callReplyType) {
        this.callReplyType = callReplyType;
    }

    public String getCallReplyContent() {
        return callReplyContent;
    }

    public void setCallReplyContent(String callReplyContent) {
        this.callReplyContent = callReplyContent;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false; with enable true and vibrate
        // false, the first two bytes are 1 and 0.
        dest.writeByte((byte) (this.enable ? 1 : 0));
        dest.writeByte((byte) (this.vibrate ? 1 : 0));
        dest.writeByte((byte) (this.bell ? 1 : 0));
        dest.writeByte((byte) (this.autoExit ? 1 : 0));
        // After the four bytes come callMode as an int, passwordHash and voice as strings,
        // callReplyType as an int and callReplyContent as a string. The constructor below must
        // read the types in this exact order because a Parcel stores no field names.
        dest.writeInt(this.callMode);
        dest.writeString(this.passwordHash);
        dest.writeString(this.voice);
        dest.writeInt(this.callReplyType);
        dest.writeString(this.callReplyContent);
    }

    protected ResponseLoginCrony(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 restores true and a 0 restores
        // false.
        this.enable = in.readByte() != 0;
        this.vibrate = in.readByte() != 0;
        this.bell = in.readByte() != 0;
        this.autoExit = in.readByte() != 0;
        this.callMode = in.readInt();
        this.passwordHash = in.readString();
        this.voice = in.readString();
        this.callReplyType = in.readInt();
        this.callReplyContent = in.readString();
    }

    public static final Creator<ResponseLoginCrony> CREATOR = new Creator<ResponseLoginCrony>() {
        @Override
        public ResponseLoginCrony createFromParcel(Parcel source) {
            return new ResponseLoginCrony(source);
        }

        @Override
        public ResponseLoginCrony[] newArray(int size) {
            return new ResponseLoginCrony[size];
        }
    };
}
