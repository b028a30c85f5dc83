package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDP offer of a call (CallMessage type 1): the caller's session description.
 */
public class Offer implements Parcelable {
    private String description;

    public Offer() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
    }

    protected Offer(Parcel in) {
        this.description = in.readString();
    }

    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
