/*
 * A conversation summary that can be passed between Android components as a Parcelable.
 * writeToParcel writes the eight fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order through CREATOR. Adding, removing or reordering a field in
 * one place without the other shifts every later read. isPrivateChat reports whether the target
 * type equals ConversationType.ONE.
 */
package com.syralia.cca.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.syralia.cca.comp.database.constants.ConversationType;

public class SyncConversation implements Parcelable {

    private long id;

    private String icon;

    private String name;

    private int targetType;

    private int targetUserType;

    private long targetId;

    private long updateTime;

    private boolean isTop;

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetUserType() {
        return targetUserType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isIsTop() {
        return isTop;
    }

    /**
     * True only when targetType equals ConversationType.ONE; every other target type, including
     * the default 0 when nothing has been set, counts as not private unless ONE happens to be 0.
     */
    public boolean isPrivateChat() {
        return ConversationType.ONE == getTargetType();
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * 代表implements了Parcelable的一个类
     */
    public static final Parcelable.Creator<SyncConversation> CREATOR
            = new Creator<SyncConversation>() {
        // Delegates to the protected constructor, which is the only place that reads a parcel, so
        // the read order lives in one spot.
        public SyncConversation createFromParcel(Parcel in) {
            return new SyncConversation(in);
        }

        // Returns an array of nulls of the requested size, for the platform to fill.
        public SyncConversation[] newArray(int size) {
            return new SyncConversation[size];
        }
    };
    /**
     * 参数是一个Parcel,用它来存储与传输数据
     * 将类的数据写入外部提供的Parcel中.
     * 在读取的时候，一定要注意按照这个顺序读取内容
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (id, icon, name, targetType, targetUserType, targetId, updateTime,
        // isTop) must match the read order in the constructor below exactly.
        dest.writeLong(id);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeInt(targetType);
        dest.writeInt(targetUserType);
        dest.writeLong(targetId);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (isTop ? 1 : 0));  //if isTop == true, byte == 1
    }
    /**
     * 0 means the parcel holds no file descriptors, which fits because every field is a primitive
     * or a String.
     */
    public int describeContents() {
        return 0;
    }
    protected SyncConversation(Parcel in) {
        id = in.readLong();
        icon = in.readString();
        name = in.readString();
        targetType = in.readInt();
        targetUserType = in.readInt();
        targetId = in.readLong();
        updateTime = in.readLong();
        // The constructor reads isTop back from a single byte; any non-zero value becomes true,
        // matching the 1 or 0 written in writeToParcel.
        isTop = in.readByte() != 0;
    }

}
