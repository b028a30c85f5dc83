package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDP answer of a call (CallMessage type 2).
 */
public class Answer implements Parcelable {
    private String description;

    public Answer() {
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

    protected Answer(Parcel in) {
        this.description = in.readString();
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
