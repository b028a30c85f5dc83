/*
 * Holds the two users involved in a group transfer, an operator and the owner, as Parcelable
 * UserData values that Gson can fill from JSON.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.lib.message.bean.UserData;

/**
 * 转移群组的消息通知体
 */
public class TransferNotice implements Parcelable {
    /**
     * This field has no SerializedName annotation, so Gson reads it from the JSON key operator,
     * which matches the field name.
     */
    private UserData operator;

    @SerializedName("owner")
    private UserData owner;

    public UserData getOperator() {
        return operator;
    }

    public UserData getOwner() {
        return owner;
    }

    public void setOperator(UserData operator) {
        this.operator = operator;
    }

    public void setOwner(UserData owner) {
        this.owner = owner;
    }

    public TransferNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Operator is written before owner, and the Parcel constructor reads them in that same
        // order. Either value may be null, because writeParcelable records a null marker.
        dest.writeParcelable(this.operator, flags);
        dest.writeParcelable(this.owner, flags);
    }

    protected TransferNotice(Parcel in) {
        // Both reads use the UserData class loader to resolve the class name stored with each
        // value.
        this.operator = in.readParcelable(UserData.class.getClassLoader());
        this.owner = in.readParcelable(UserData.class.getClassLoader());
    }

    public static final Creator<TransferNotice> CREATOR = new Creator<TransferNotice>() {
        @Override
        public TransferNotice createFromParcel(Parcel source) {
            return new TransferNotice(source);
        }

        @Override
        public TransferNotice[] newArray(int size) {
            return new TransferNotice[size];
        }
    };
}
