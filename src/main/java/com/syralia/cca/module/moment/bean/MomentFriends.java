/*
 * Parcelable set of three string arrays: admitted, blocked and notified entries. Instances are
 * built only from a Parcel, through CREATOR, since the sole constructor is protected and takes a
 * Parcel.
 */
package com.syralia.cca.module.moment.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentFriends implements Parcelable {

    public String[] admited;
    public String[] blocked;
    public String[] notified;

    protected MomentFriends(Parcel in) {
        // The order admited, blocked, notified must match writeToParcel. A null array is written
        // as a null marker and read back as null.
        this.admited = in.createStringArray();
        this.blocked = in.createStringArray();
        this.notified = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.admited);
        dest.writeStringArray(this.blocked);
        dest.writeStringArray(this.notified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MomentFriends> CREATOR = new Creator<MomentFriends>() {
        @Override
        public MomentFriends createFromParcel(Parcel source) {
            return new MomentFriends(source);
        }

        @Override
        public MomentFriends[] newArray(int size) {
            return new MomentFriends[size];
        }
    };
}
