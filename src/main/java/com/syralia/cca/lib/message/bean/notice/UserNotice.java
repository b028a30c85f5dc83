/*
 * Wraps a Parcelable payload of any class with an int type for parcelling. The payload's class
 * name travels ahead of it, so the reader can load that class and unparcel the payload with the
 * right class loader.
 */
package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserNotice<T extends Parcelable> implements Parcelable {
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

    public UserNotice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is always written first, whether or not a payload follows.
        dest.writeInt(this.type);
        // With null data a null class name is written, so the reader knows no payload follows.
        if (null != this.data) {
            dest.writeString(this.data.getClass().getName());
            dest.writeParcelable(this.data, flags);
        } else {
            dest.writeString(null);
        }
    }

    @SuppressWarnings("unchecked")
    protected UserNotice(Parcel in) {
        this.type = in.readInt();
        String dataName = in.readString();
        // A null or empty name means the writer had no payload, so nothing more is read and data
        // stays null.
        if(TextUtils.isEmpty(dataName)) {
            return;
        }
        try {
            // If the class cannot be loaded, the exception is only printed and data stays null.
            this.data = in.readParcelable(Class.forName(dataName).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<UserNotice> CREATOR = new Creator<UserNotice>() {
        @Override
        public UserNotice createFromParcel(Parcel source) {
            return new UserNotice(source);
        }

        @Override
        public UserNotice[] newArray(int size) {
            return new UserNotice[size];
        }
    };
}
