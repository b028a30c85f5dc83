/*
 * Carries the sequence number of an acknowledged chat message and moves it through an Android
 * Parcel as a single long.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：消息确认消息体
 */

public class AckNotice implements Parcelable {

    /**
     * Stays at 0 until set or filled from a Parcel, and the long is written and read back
     * unchanged.
     */
    private long chatMessageSeq;

    public AckNotice() {
    }

    public long getChatMessageSeq() {
        return chatMessageSeq;
    }

    public void setChatMessageSeq(long chatMessageSeq) {
        this.chatMessageSeq = chatMessageSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.chatMessageSeq);
    }

    /**
     * Reads the one long that writeToParcel wrote, so any field added later must be written and
     * read in the same order.
     */
    protected AckNotice(Parcel in) {
        this.chatMessageSeq = in.readLong();
    }

    public static final Parcelable.Creator<AckNotice> CREATOR = new Parcelable.Creator<AckNotice>() {
        @Override
        public AckNotice createFromParcel(Parcel source) {
            return new AckNotice(source);
        }

        @Override
        public AckNotice[] newArray(int size) {
            return new AckNotice[size];
        }
    };
}
