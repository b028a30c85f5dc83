package com.syralia.cca.comp.database.beanextra;

import androidx.annotation.NonNull;

import com.syralia.cca.lib.base.logging.JsonUtil;

/**
 * Where a moment was posted.
 */
public class MomentLocation {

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
}
