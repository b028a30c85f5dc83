/*
 * Holds a bound phone number, a has-password flag and a password opcode string, and carries them
 * in a Parcel.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseSecurity implements Parcelable {

    public String bindingPhoneNumber;
    public boolean hasPassword;
    public String passwordOpcode;

    protected ResponseSecurity(Parcel in) {
        bindingPhoneNumber = in.readString();
        // The boolean travels as one byte, written as 1 or 0 and read back as true for any nonzero
        // value. It sits between the two strings in both the read and the write order.
        hasPassword = in.readByte() != 0;
        passwordOpcode = in.readString();
    }

    public static final Creator<ResponseSecurity> CREATOR = new Creator<ResponseSecurity>() {
        @Override
        public ResponseSecurity createFromParcel(Parcel in) {
            return new ResponseSecurity(in);
        }

        @Override
        public ResponseSecurity[] newArray(int size) {
            return new ResponseSecurity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindingPhoneNumber);
        dest.writeByte((byte) (hasPassword ? 1 : 0));
        dest.writeString(passwordOpcode);
    }
}
