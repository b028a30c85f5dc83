/*
 * Carries a caller's call id, name, avatar, mode, token, platform, version and ring time as a
 * Parcelable, so it can be passed between Android components inside an Intent or Bundle. Values go
 * in through the setters or the Parcel constructor and come out through the getters, and the mode
 * field drives isVideoCallMode and isVoiceCallMode. A Parcel stores values by position, not by
 * name, so writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.syralia.cca.module.webrtc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Caller implements Parcelable {
    private String callId;
    private String name;
    private String avatar;
    private int mode;
    /**
     * Starts as an empty string, and setToken ignores null, so a Caller built with the public
     * constructor and setters always returns a non-null token.
     */
    private String token = "";
    private int platform;
    private String version;
    private long offerRingTime;

    public String getAvatar() {
        return avatar;
    }

    public String getCallId() {
        return callId;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public long getOfferRingTime() {
        return offerRingTime;
    }

    public int getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Only mode 22 counts as video and only 21 as voice (next method); any other value, including
     * the default 0, makes both checks false.
     */
    public boolean isVideoCallMode() {
        return getMode() == 22;
    }

    public boolean isVoiceCallMode() {
        return getMode() == 21;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferRingTime(long offerRingTime) {
        this.offerRingTime = offerRingTime;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * A null argument is ignored and the previous token is kept, so this setter cannot clear the
     * token.
     */
    public void setToken(String token) {
        if (token != null) {
            this.token = token;
        }

    }

    public void setVersion(String version) {
        this.version = version;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.mode);
        dest.writeString(this.token);
        dest.writeInt(this.platform);
        dest.writeString(this.version);
        dest.writeLong(this.offerRingTime);
    }

    public Caller() {
    }

    protected Caller(Parcel in) {
        this.callId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.mode = in.readInt();
        this.token = in.readString();
        this.platform = in.readInt();
        this.version = in.readString();
        this.offerRingTime = in.readLong();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a Caller from a Parcel, so
     * it must stay public, static and keep that name.
     */
    public static final Parcelable.Creator<Caller> CREATOR = new Parcelable.Creator<Caller>() {
        @Override
        public Caller createFromParcel(Parcel source) {
            return new Caller(source);
        }

        @Override
        public Caller[] newArray(int size) {
            return new Caller[size];
        }
    };
}
