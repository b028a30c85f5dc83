package com.syralia.cca.comp.database.beanextra;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syralia.cca.lib.base.logging.JsonUtil;

/**
 * Where a moment was posted.
 */
public class MomentLocation implements Parcelable {

    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The JSON form, which is what MineMoment stores in its location column.
     */
    @NonNull
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    public MomentLocation() {
    }

    protected MomentLocation(Parcel in) {
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MomentLocation> CREATOR = new Creator<MomentLocation>() {
        @Override
        public MomentLocation createFromParcel(Parcel in) {
            return new MomentLocation(in);
        }

        @Override
        public MomentLocation[] newArray(int size) {
            return new MomentLocation[size];
        }
    };
}
