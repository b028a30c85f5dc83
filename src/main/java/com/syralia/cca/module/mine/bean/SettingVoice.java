/*
 * Carries voice settings across component boundaries as a Parcel: two strings plus audio and
 * vibrate switches for when the app is open or closed. The outer object writes its two strings and
 * then nests AppOpen and AppClose with writeParcelable. Each of those writes its own booleans as
 * bytes, and reading reverses the same order. AppOpen holds both audio and vibrate, while AppClose
 * holds only vibrate.
 */
package com.syralia.cca.module.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音设置信息
 */
public class SettingVoice implements Parcelable {
    private String sms;
    private String calling;
    private AppOpen appOpen;
    private AppClose appClose;

    public SettingVoice() {
    }

    public AppClose getAppClose() {
        return appClose;
    }

    public AppOpen getAppOpen() {
        return appOpen;
    }

    public String getCalling() {
        return calling;
    }

    public String getSms() {
        return sms;
    }

    public void setAppClose(AppClose appClose) {
        this.appClose = appClose;
    }

    public void setAppOpen(AppOpen appOpen) {
        this.appOpen = appOpen;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sms);
        dest.writeString(this.calling);
        // writeParcelable stores the class name before the content, so a null appOpen or appClose
        // is written as null and read back as null.
        dest.writeParcelable(this.appOpen, flags);
        dest.writeParcelable(this.appClose, flags);
    }

    /**
     * Reads must follow writeToParcel's order exactly: sms, calling, appOpen, appClose.
     */
    protected SettingVoice(Parcel in) {
        this.sms = in.readString();
        this.calling = in.readString();
        // The class loader lets readParcelable resolve the nested class by the name written with
        // it.
        this.appOpen = in.readParcelable(AppOpen.class.getClassLoader());
        this.appClose = in.readParcelable(AppClose.class.getClassLoader());
    }

    /**
     * Parcel readers use this to rebuild a SettingVoice, including when it is nested in another
     * Parcelable.
     */
    public static final Parcelable.Creator<SettingVoice> CREATOR = new Parcelable.Creator<SettingVoice>() {
        @Override
        public SettingVoice createFromParcel(Parcel source) {
            return new SettingVoice(source);
        }

        @Override
        public SettingVoice[] newArray(int size) {
            return new SettingVoice[size];
        }
    };

    /**
     * Switches for the open-app state, taking two bytes in the Parcel with audio first.
     */
    public static class AppOpen implements Parcelable {
        private boolean audio;
        private boolean vibrate;

        public AppOpen(boolean audio, boolean vibrate) {
            this.audio = audio;
            this.vibrate = vibrate;
        }

        public boolean isAudio() {
            return audio;
        }

        public boolean isVibrate() {
            return vibrate;
        }

        public void setAudio(boolean audio) {
            this.audio = audio;
        }

        public void setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes audio and then vibrate, the order in which its Parcel constructor reads them
            // back.
            dest.writeByte((byte) (this.audio ? 1 : 0));
            dest.writeByte((byte) (this.vibrate ? 1 : 0));
        }

        protected AppOpen(Parcel in) {
            // Any nonzero byte reads as true.
            this.audio = in.readByte() != 0;
            this.vibrate = in.readByte() != 0;
        }

        public static final Parcelable.Creator<AppOpen> CREATOR = new Parcelable.Creator<AppOpen>() {
            @Override
            public AppOpen createFromParcel(Parcel source) {
                return new AppOpen(source);
            }

            @Override
            public AppOpen[] newArray(int size) {
                return new AppOpen[size];
            }
        };
    }

    /**
     * Switch for the closed-app state; it has only vibrate, so it takes a single byte.
     */
    public static class AppClose implements Parcelable {
        private boolean vibrate;

        public AppClose(boolean vibrate) {
            this.vibrate = vibrate;
        }

        public boolean isVibrate() {
            return vibrate;
        }

        public void setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.vibrate ? 1 : 0));
        }

        protected AppClose(Parcel in) {
            // Reads the one byte written by writeToParcel; nonzero means true.
            this.vibrate = in.readByte() != 0;
        }

        /**
         * readParcelable looks up this field to rebuild the nested AppClose.
         */
        public static final Parcelable.Creator<AppClose> CREATOR = new Parcelable.Creator<AppClose>() {
            @Override
            public AppClose createFromParcel(Parcel source) {
                return new AppClose(source);
            }

            @Override
            public AppClose[] newArray(int size) {
                return new AppClose[size];
            }
        };
    }
}
