package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ICE candidate of a call (CallMessage type 3).
 */
public class IceUpdate implements Parcelable {
    private String sdpMid;
    private int sdpMlineIndex;
    private String sdp;

    public IceUpdate() {
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }

    public int getSdpMlineIndex() {
        return sdpMlineIndex;
    }

    public void setSdpMlineIndex(int sdpMlineIndex) {
        this.sdpMlineIndex = sdpMlineIndex;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sdpMid);
        dest.writeInt(this.sdpMlineIndex);
        dest.writeString(this.sdp);
    }

    protected IceUpdate(Parcel in) {
        this.sdpMid = in.readString();
        this.sdpMlineIndex = in.readInt();
        this.sdp = in.readString();
    }

    public static final Creator<IceUpdate> CREATOR = new Creator<IceUpdate>() {
        @Override
        public IceUpdate createFromParcel(Parcel source) {
            return new IceUpdate(source);
        }

        @Override
        public IceUpdate[] newArray(int size) {
            return new IceUpdate[size];
        }
    };
}
