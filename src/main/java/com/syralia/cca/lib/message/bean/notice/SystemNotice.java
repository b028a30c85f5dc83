/*
 * Wraps a Parcelable payload of any class with an int type so it can be parcelled without knowing
 * the payload class in advance. The writer puts the payload class name ahead of the payload, and
 * the reader uses that name to pick a class loader.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemNotice<T extends Parcelable> implements Parcelable {
    private int type;
    private T data;

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SystemNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // A null payload writes a null name, and writeParcelable then writes its own null marker.
        dest.writeString(this.data == null ? null : this.data.getClass().getName());
        dest.writeParcelable(this.data, flags);
    }

    protected SystemNotice(Parcel in) {
        this.type = in.readInt();
        String name = in.readString();
        try {
            // A null name passes a null class loader to readParcelable. If the named class cannot
            // be found, the exception is only printed and data stays null.
            this.data = in.readParcelable(name == null ? null : Class.forName(name).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<SystemNotice> CREATOR = new Creator<SystemNotice>() {
        @Override
        public SystemNotice createFromParcel(Parcel source) {
            return new SystemNotice(source);
        }

        @Override
        public SystemNotice[] newArray(int size) {
            return new SystemNotice[size];
        }
    };
}
