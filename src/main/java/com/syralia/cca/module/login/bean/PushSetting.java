/*
 * Holds a channel and token string pair and implements Parcelable, so it can be written into
 * Intents and Bundles. writeToParcel writes channel then token, and the Parcel constructor must
 * read them back in that same order or the two values swap.
 */
package com.syralia.cca.module.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushSetting implements Parcelable {

    private String channel;

    private String token;

    public PushSetting(String channel, String token) {
        this.channel = channel;
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.token);
    }

    protected PushSetting(Parcel in) {
        this.channel = in.readString();
        this.token = in.readString();
    }

    /**
     * Android's Parcelable contract looks for a public static field named CREATOR to rebuild
     * instances, so it must keep this name.
     */
    public static final Creator<PushSetting> CREATOR = new Creator<PushSetting>() {
        @Override
        public PushSetting createFromParcel(Parcel source) {
            return new PushSetting(source);
        }

        @Override
        public PushSetting[] newArray(int size) {
            return new PushSetting[size];
        }
    };
}
