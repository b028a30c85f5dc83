/*
 * Carries two string values, one from before a change and one from after it, read from the JSON
 * keys old_value and new_value and passed through a Parcel as two strings.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataUpdatedNotice implements Parcelable {

    @SerializedName("old_value")
    private String oldValue;
    @SerializedName("new_value")
    private String newValue;

    public DataUpdatedNotice() {
    }

    public String getNewValue() {
        return newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // oldValue is written first and the constructor reads it first. Either may be null, and
        // null round-trips as null.
        dest.writeString(this.oldValue);
        dest.writeString(this.newValue);
    }

    protected DataUpdatedNotice(Parcel in) {
        this.oldValue = in.readString();
        this.newValue = in.readString();
    }

    /**
     * The required static CREATOR lets Parcel rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<DataUpdatedNotice> CREATOR = new Parcelable.Creator<DataUpdatedNotice>() {
        @Override
        public DataUpdatedNotice createFromParcel(Parcel source) {
            return new DataUpdatedNotice(source);
        }

        @Override
        public DataUpdatedNotice[] newArray(int size) {
            return new DataUpdatedNotice[size];
        }
    };
}
