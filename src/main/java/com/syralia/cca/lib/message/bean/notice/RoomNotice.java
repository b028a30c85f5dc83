package com.syralia.cca.lib.message.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A change in a group (outer notice type 9). type: 1 members joined (JoinNotice), 2 a member quit
 * (UserData), 3 members removed (DeleteNotice), 4 ownership transferred (TransferNotice), 5 name
 * and 6 icon changed (DataUpdatedNotice), 7 locked, 8 a member's group nickname changed
 * (GroupCardUpdateNotice), 9 announcement (GroupAnnouncementNotice). The payload's class name is
 * parcelled ahead of it.
 */
public class RoomNotice<T extends Parcelable> implements Parcelable {
    private int type;
    private long timestamp;
    private String roomId;
    private String roomName;
    private String roomIcon;
    private T data;

    public RoomNotice() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Joins, quits, removals and transfers change who is in the group or their role.
     */
    public boolean isRoomMemberChanged() {
        return type >= 1 && type <= 4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.timestamp);
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.roomIcon);
        dest.writeString(this.data != null ? this.data.getClass().getName() : null);
        if (this.data != null) {
            dest.writeParcelable(this.data, flags);
        }
    }

    protected RoomNotice(Parcel in) {
        this.type = in.readInt();
        this.timestamp = in.readLong();
        this.roomId = in.readString();
        this.roomName = in.readString();
        this.roomIcon = in.readString();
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

    public static final Creator<RoomNotice> CREATOR = new Creator<RoomNotice>() {
        @Override
        public RoomNotice createFromParcel(Parcel source) {
            return new RoomNotice(source);
        }

        @Override
        public RoomNotice[] newArray(int size) {
            return new RoomNotice[size];
        }
    };
}
