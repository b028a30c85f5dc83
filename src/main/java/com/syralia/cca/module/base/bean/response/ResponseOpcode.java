/*
 * Wraps a single opcode string so it can travel in a Parcel.
 */
package com.syralia.cca.module.base.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseOpcode implements Parcelable {

    public String opcode;

    /**
     * This is the only constructor. It reads the one string that writeToParcel writes, so any new
     * field must be added to both in the same position.
     */
    protected ResponseOpcode(Parcel in) {
        opcode = in.readString();
    }

    public static final Creator<ResponseOpcode> CREATOR = new Creator<ResponseOpcode>() {
        @Override
        public ResponseOpcode createFromParcel(Parcel in) {
            return new ResponseOpcode(in);
        }

        @Override
        public ResponseOpcode[] newArray(int size) {
            return new ResponseOpcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(opcode);
    }
}
