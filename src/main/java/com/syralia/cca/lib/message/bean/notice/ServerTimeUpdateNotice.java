/*
 * Carries one server timestamp across a Parcel as a single long, written and read in the same
 * slot.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's clock, from a PONG (outer notice type 51).
 */
public class ServerTimeUpdateNotice implements Parcelable {
    /**
     * Stays zero until set, so a notice built with the no-argument constructor reports zero.
     */
    private long timeStamp;

    public ServerTimeUpdateNotice() {
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole parcelled form is this one long, which the Parcel constructor reads back.
        dest.writeLong(this.timeStamp);
    }

    protected ServerTimeUpdateNotice(Parcel in) {
        this.timeStamp = in.readLong();
    }

    /**
     * Rebuilds notices from a Parcel and sizes arrays of them.
     */
    public static final Creator<ServerTimeUpdateNotice> CREATOR = new Creator<ServerTimeUpdateNotice>() {
        @Override
        public ServerTimeUpdateNotice createFromParcel(Parcel source) {
            return new ServerTimeUpdateNotice(source);
        }

        @Override
        public ServerTimeUpdateNotice[] newArray(int size) {
            return new ServerTimeUpdateNotice[size];
        }
    };
}
