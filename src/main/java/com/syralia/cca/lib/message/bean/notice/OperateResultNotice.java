/*
 * Reports the result of an operation as a type code with an optional Parcelable payload whose
 * concrete class varies. To cross a Parcel without knowing that class ahead of time, writeToParcel
 * writes the payload's class name first. The Parcel constructor then uses that name to pick a
 * class loader before reading the payload.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The outcome of an operation the socket process did for the main process (outer notice type 52).
 * type 1: a take-back was acknowledged by the server, and data is that take-back's MessageNotice.
 */
public class OperateResultNotice<T extends Parcelable> implements Parcelable {
    private int type;
    private T data;

    public OperateResultNotice() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // A null payload writes a null name and nothing more, and the reader stops after the name
        // when it is null or empty.
        dest.writeString(this.data != null ? this.data.getClass().getName() : null);
        if (this.data != null) {
            dest.writeParcelable(this.data, flags);
        }
    }

    protected OperateResultNotice(Parcel in) {
        this.type = in.readInt();
        String dataName = in.readString();
        if (TextUtils.isEmpty(dataName)) {
            return;
        }
        try {
            // Class.forName resolves the stored name, so readParcelable gets a loader able to find
            // the payload's CREATOR.
            this.data = in.readParcelable(Class.forName(dataName).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<OperateResultNotice> CREATOR = new Creator<OperateResultNotice>() {
        @Override
        public OperateResultNotice createFromParcel(Parcel source) {
            return new OperateResultNotice(source);
        }

        @Override
        public OperateResultNotice[] newArray(int size) {
            return new OperateResultNotice[size];
        }
    };
}
