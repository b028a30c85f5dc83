/*
 * Describes why the user was taken offline: a reason code, the device name, id and remote address
 * involved, and an error code, with helper checks over those values. Gson fills it from JSON, and
 * it is parcelled as an int, three strings and an int in a fixed order.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserOfflineNotice implements Parcelable {
    /**
     * reason and errorCode have no SerializedName, so their JSON keys match the field names.
     */
    private int reason;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("remote_address")
    private String remoteAddress;

    private int errorCode;


    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getReason() {
        return reason;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * 0, the field default, counts as no error code, so an absent errorCode key yields false.
     */
    public boolean hasErrorCode() {
        return errorCode != 0;
    }

    /**
     * The three reason checks test fixed codes: 3 here, 1 for isLoginInOtherDevice and 5 for
     * isMultiConnection. Any other reason makes all three return false.
     */
    public boolean isLocked() {
        return 3 == reason;
    }

    public boolean isLoginInOtherDevice() {
        return 1 == reason;
    }

    public boolean isMultiConnection() {
        return 5 == reason;
    }

    public boolean isTheSameAsLocalDeviceId(String local) {
        // A null or empty id on either side returns false, so two missing ids never count as a
        // match. Otherwise the comparison is exact and case-sensitive.
        if(TextUtils.isEmpty(this.deviceId) || TextUtils.isEmpty(local)) {
            return false;
        }

        return this.deviceId.equals(local);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public UserOfflineNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reason);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceId);
        dest.writeString(this.remoteAddress);
        dest.writeInt(this.errorCode);
    }

    protected UserOfflineNotice(Parcel in) {
        this.reason = in.readInt();
        this.deviceName = in.readString();
        this.deviceId = in.readString();
        this.remoteAddress = in.readString();
        this.errorCode = in.readInt();
    }

    public static final Creator<UserOfflineNotice> CREATOR = new Creator<UserOfflineNotice>() {
        @Override
        public UserOfflineNotice createFromParcel(Parcel source) {
            return new UserOfflineNotice(source);
        }

        @Override
        public UserOfflineNotice[] newArray(int size) {
            return new UserOfflineNotice[size];
        }
    };
}
