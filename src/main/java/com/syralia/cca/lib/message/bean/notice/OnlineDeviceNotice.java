/*
 * Lists the devices the account is signed in on and carries that list across a Parcel as a typed
 * list of Device objects.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;
import com.syralia.cca.lib.message.bean.Device;
import java.util.List;

/**
 * The devices the account is signed in on (system notice type 2).
 */
public class OnlineDeviceNotice implements Parcelable {
    private List<Device> devices;

    public OnlineDeviceNotice() {
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each Device without class names, so the reader
        // must know the element type. A null list is recorded as null.
        dest.writeTypedList(this.devices);
    }

    protected OnlineDeviceNotice(Parcel in) {
        // Rebuilds the list with Device.CREATOR, and a list written as null comes back null.
        this.devices = in.createTypedArrayList(Device.CREATOR);
    }

    public static final Creator<OnlineDeviceNotice> CREATOR = new Creator<OnlineDeviceNotice>() {
        @Override
        public OnlineDeviceNotice createFromParcel(Parcel source) {
            return new OnlineDeviceNotice(source);
        }

        @Override
        public OnlineDeviceNotice[] newArray(int size) {
            return new OnlineDeviceNotice[size];
        }
    };
}
