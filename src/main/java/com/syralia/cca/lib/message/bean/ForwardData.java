package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Call data forwarded to the peer (CallMessage type 8): whether the callee is reachable, and a text
 * payload.
 */
public class ForwardData implements Parcelable {
    private boolean reachable;
    private String data;

    public ForwardData() {
    }

    public boolean isReachable() {
        return reachable;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.reachable ? (byte) 1 : (byte) 0);
        dest.writeString(this.data);
    }

    protected ForwardData(Parcel in) {
        this.reachable = in.readByte() != 0;
        this.data = in.readString();
    }

    public static final Creator<ForwardData> CREATOR = new Creator<ForwardData>() {
        @Override
        public ForwardData createFromParcel(Parcel source) {
            return new ForwardData(source);
        }

        @Override
        public ForwardData[] newArray(int size) {
            return new ForwardData[size];
        }
    };
}
