package com.syralia.cca.lib.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A notice carried in an Envelope between the socket process and the main process. type says what
 * data holds (1 AckNotice sent to the socket; 4 UserOfflineNotice, 5 SystemNotice, 7 MessageNotice,
 * 8 UserNotice, 9 RoomNotice received; 50, 51 and 52 made locally). The payload's class name is
 * parcelled ahead of it so the reader can choose a class loader.
 */
public class Notice<T extends Parcelable> implements Parcelable {
    private int type;
    private T data;

    public Notice() {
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
        dest.writeString(this.data != null ? this.data.getClass().getName() : null);
        if (this.data != null) {
            dest.writeParcelable(this.data, flags);
        }
    }

    protected Notice(Parcel in) {
        this.type = in.readInt();
        String dataName = in.readString();
        if (TextUtils.isEmpty(dataName)) {
            return;
        }
        try {
            this.data = in.readParcelable(Class.forName(dataName).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
