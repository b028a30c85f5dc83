/*
 * Holds one user's notification and chat preferences. They are passed between components as a
 * Parcelable and duplicated through copy(). writeToParcel and the Parcel constructor walk the
 * fields in the same order, storing each boolean as a single byte. parseSettingDataToDTO extracts
 * only the six on-closed and on-running notification switches into a UserSettingDTO.
 */
package com.syralia.cca.comp.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields are public and mutable, so any holder of a shared instance can change it in place;
 * copy() gives a separate instance.
 */
public class UserSetting implements Parcelable, Cloneable{

    public String avMsgNotifyAudioFile;
    public boolean dnd;
    public boolean enableAudioOnClosed;
    public boolean enableAudioOnRunning;
    public boolean enableNotifyOnClosed;
    public boolean enableStrangerQuickChat;
    public boolean enableVibrateOnClosed;
    public boolean enableVibrateOnRunning;
    public String normalMsgNotifyAudioFile;
    public boolean showMsgDetailOnClosed;
    public String userId;
    public long version;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns a field-for-field duplicate; every field is a primitive or a String, so later
     * changes to the copy's fields leave this instance untouched. If clone throws, the all-args
     * constructor builds an instance with the same values instead.
     */
    public UserSetting copy(){
        try {
            return (UserSetting) this.clone();
        } catch (CloneNotSupportedException e) {
            return new UserSetting(avMsgNotifyAudioFile, dnd, enableAudioOnClosed, enableAudioOnRunning, enableNotifyOnClosed,
                    enableStrangerQuickChat, enableVibrateOnClosed, enableVibrateOnRunning, normalMsgNotifyAudioFile,
                    showMsgDetailOnClosed, userId, version);
        }
    }

    /**
     * Copies only enableAudioOnClosed, enableAudioOnRunning, enableNotifyOnClosed,
     * enableVibrateOnClosed, enableVibrateOnRunning and showMsgDetailOnClosed. dnd,
     * enableStrangerQuickChat, both audio file names, userId and version stay null in the DTO's
     * boxed fields.
     */
    public UserSettingDTO parseSettingDataToDTO(){
        UserSettingDTO dto = new UserSettingDTO();
        dto.enableAudioOnClosed = enableAudioOnClosed;
        dto.enableAudioOnRunning = enableAudioOnRunning;
        dto.enableNotifyOnClosed = enableNotifyOnClosed;
        dto.enableVibrateOnClosed = enableVibrateOnClosed;
        dto.enableVibrateOnRunning = enableVibrateOnRunning;
        dto.showMsgDetailOnClosed = showMsgDetailOnClosed;
        return dto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor, so both must change
        // together.
        dest.writeString(this.avMsgNotifyAudioFile);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.dnd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAudioOnClosed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAudioOnRunning ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableNotifyOnClosed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableStrangerQuickChat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableVibrateOnClosed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableVibrateOnRunning ? (byte) 1 : (byte) 0);
        dest.writeString(this.normalMsgNotifyAudioFile);
        dest.writeByte(this.showMsgDetailOnClosed ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeLong(this.version);
    }

    /**
     * Takes every field in declaration order; copy() relies on this argument order when it falls
     * back to this constructor.
     */
    public UserSetting(String avMsgNotifyAudioFile, boolean dnd, boolean enableAudioOnClosed, boolean enableAudioOnRunning, boolean enableNotifyOnClosed, boolean enableStrangerQuickChat, boolean enableVibrateOnClosed, boolean enableVibrateOnRunning, String normalMsgNotifyAudioFile, boolean showMsgDetailOnClosed, String userId, long version) {
        this.avMsgNotifyAudioFile = avMsgNotifyAudioFile;
        this.dnd = dnd;
        this.enableAudioOnClosed = enableAudioOnClosed;
        this.enableAudioOnRunning = enableAudioOnRunning;
        this.enableNotifyOnClosed = enableNotifyOnClosed;
        this.enableStrangerQuickChat = enableStrangerQuickChat;
        this.enableVibrateOnClosed = enableVibrateOnClosed;
        this.enableVibrateOnRunning = enableVibrateOnRunning;
        this.normalMsgNotifyAudioFile = normalMsgNotifyAudioFile;
        this.showMsgDetailOnClosed = showMsgDetailOnClosed;
        this.userId = userId;
        this.version = version;
    }

    public UserSetting() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, field by field in the same order.
     */
    protected UserSetting(Parcel in) {
        this.avMsgNotifyAudioFile = in.readString();
        this.dnd = in.readByte() != 0;
        this.enableAudioOnClosed = in.readByte() != 0;
        this.enableAudioOnRunning = in.readByte() != 0;
        this.enableNotifyOnClosed = in.readByte() != 0;
        this.enableStrangerQuickChat = in.readByte() != 0;
        this.enableVibrateOnClosed = in.readByte() != 0;
        this.enableVibrateOnRunning = in.readByte() != 0;
        this.normalMsgNotifyAudioFile = in.readString();
        this.showMsgDetailOnClosed = in.readByte() != 0;
        this.userId = in.readString();
        this.version = in.readLong();
    }

    /**
     * Factory that the Parcelable machinery looks up by this name to recreate settings and
     * allocate arrays.
     */
    public static final Creator<UserSetting> CREATOR = new Creator<UserSetting>() {
        @Override
        public UserSetting createFromParcel(Parcel source) {
            return new UserSetting(source);
        }

        @Override
        public UserSetting[] newArray(int size) {
            return new UserSetting[size];
        }
    };
}
